/*
 * Interstitial callbacks; after a dismissal, InterstitialAdsTest hears the next ad's
 * onInterstitialLoaded before onInterstitiaCollapsed.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

/**
 * Interstitial ad events.
 */
public interface InterstitialAdsListener {
    void onInterstitialLoaded();
    void onInterstitialFailed(AdsErrorCode detail);
    void onInterstitiaExpanded();
    void onInterstitiaCollapsed();
    void onInterstitialClicked();
}
