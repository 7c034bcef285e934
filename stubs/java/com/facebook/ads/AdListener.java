/* Stand-in for the Audience Network SDK (not the real SDK): load/click callbacks of an ad. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
