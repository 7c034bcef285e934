/* Stand-in for the MoPub SDK (not the real SDK): told when MoPubAdAdapter places or removes an ad row. */
package com.mopub.nativeads;

public interface MoPubNativeAdLoadedListener {
    void onAdLoaded(int position);
    void onAdRemoved(int position);
}
