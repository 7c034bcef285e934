package com.common.android.ads;

/**
 * Error codes reported to the ad listeners; the Jni wrappers hand toString() of them to native code.
 */
public enum AdsErrorCode {
    /**
     * The names reach native code as text, e.g. "nativeOnBannerFailed(NO_FILL)", so renaming one
     * changes what the engine receives.
     */
    NO_FILL,
    CANCELLED,
    ADAPTER_NOT_FOUND,
    NETWORK_INVALID_STATE,
    NETWORK_NO_FILL,
    NETWORK_TIMEOUT,
    SERVER_ERROR,
    UNSPECIFIED,
    VIDEO_CACHE_ERROR,
    VIDEO_DOWNLOAD_ERROR,
    VIDEO_NOT_AVAILABLE,
    VIDEO_PLAYBACK_ERROR
}
