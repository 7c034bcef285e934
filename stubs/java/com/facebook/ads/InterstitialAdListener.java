/* Stand-in for the Audience Network SDK (not the real SDK): adds the full-screen shown/dismissed callbacks. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
