/*
 * Callbacks for native list ads and the native banner; two destory calls yield one
 * onNativeCollapsed.
 */
package com.common.android.ads.listener;

import com.common.android.ads.AdsErrorCode;

/**
 * Native ad events.
 */
public interface NativeAdsListener {
    void onNativeLoaded();
    void onNativeFailed(AdsErrorCode detail);
    void onNativeExpanded();
    void onNativeCollapsed();
    void onNativeClicked();
}
