/* Stand-in for the MoPub SDK (not the real SDK): the error codes the callers' switches name. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * Only some of the real SDK's codes.
     */
    NO_FILL, CANCELLED, ADAPTER_NOT_FOUND, NETWORK_INVALID_STATE, NETWORK_NO_FILL, NETWORK_TIMEOUT,
    SERVER_ERROR, UNSPECIFIED, VIDEO_CACHE_ERROR, VIDEO_DOWNLOAD_ERROR, VIDEO_NOT_AVAILABLE,
    VIDEO_PLAYBACK_ERROR
}
