package com.common.android.ads;

/**
 * Ad types that AdsManager maps its int codes 0 to 5 onto.
 */
enum AdType {
    /**
     * One constant per AdsManager type code, from banner to native ads.
     */
    AdTypeBannerAds,
    AdTypeRectAds,
    AdTypeInterstitialAds,
    AdTypeCrosspromoAds,
    AdTypeRewardedAds,
    AdTypeNativeAds
}
