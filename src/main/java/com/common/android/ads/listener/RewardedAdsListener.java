package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

/**
 * Rewarded video events; onRewarded carries the reward's zone or name, its amount and whether the video was skipped.
 */
public interface RewardedAdsListener {
    void onRewardedLoaded();
    void onRewardedFailed(AdsErrorCode detail);
    void onRewardedExpanded();
    void onRewardedCollapsed();
    void onRewardedClicked();
    /**
     * This is called even when the video is skipped. The engine then sees an empty zone, -1 and
     * isSkipped true.
     */
    void onRewarded(String zoneId, int amount, boolean isSkipped);
}
