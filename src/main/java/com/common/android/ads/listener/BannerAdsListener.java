/*
 * Banner callbacks; on a successful load BannerAdsTest hears onBannerExpanded before
 * onBannerLoaded.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

/**
 * Banner ad events.
 */
public interface BannerAdsListener {
    void onBannerLoaded();
    void onBannerFailed(AdsErrorCode detail);
    void onBannerClicked();
    void onBannerCollapsed();
    void onBannerExpanded();
}
