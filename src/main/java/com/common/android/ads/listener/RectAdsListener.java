/*
 * Rect ad callbacks with the banner listener's five events; AdsTestBase's Listener records each
 * with a rect prefix.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

/**
 * Rect ad events.
 */
public interface RectAdsListener {
    void onRectLoaded();
    void onRectFailed(AdsErrorCode detail);
    void onRectClicked();
    void onRectCollapsed();
    void onRectExpanded();
}
