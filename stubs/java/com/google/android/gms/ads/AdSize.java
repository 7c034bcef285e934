/* Stand-in for the Google Mobile Ads SDK (not the real SDK): the banner size constant the callers use. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {}
}
