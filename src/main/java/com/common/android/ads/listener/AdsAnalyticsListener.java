package com.common.android.ads.listener;

import java.util.Map;

/**
 * Receives the Category / Action / Label map of each ad request, load, impression and collapse.
 */
public interface AdsAnalyticsListener {
    /**
     * The map holds Category, Action and Label, e.g. ads / load / banner.
     */
    void onAdsAnalytics(Map<String, Object> event);
}
