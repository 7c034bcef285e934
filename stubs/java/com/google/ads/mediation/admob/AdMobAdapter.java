/* Stand-in for the Google Mobile Ads SDK (not the real SDK): only names the AdMob adapter for network extras. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
