/*
 * Cross-promotion callbacks; after a dismissal, CrosspromoAdsTest hears the recache's
 * onCrosspromoLoaded before onCrosspromoCollapsed.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

/**
 * Cross-promotion ad events.
 */
public interface CrosspromoAdsListener {
    void onCrosspromoLoaded();
    void onCrosspromoFailed(AdsErrorCode detail);
    void onCrosspromoExpanded();
    void onCrosspromoCollapsed();
    void onCrosspromoClicked();
}
