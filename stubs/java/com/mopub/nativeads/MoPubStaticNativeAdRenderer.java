/* Stand-in for the MoPub SDK (not the real SDK): holds the ViewBinder MoPubAdAdapter builds ad rows from. */
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
