/* Stand-in for the Google Mobile Ads SDK (not the real SDK): a rewarded video ad (see MobileAds for its behaviour). */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();

    void destroy();
}
