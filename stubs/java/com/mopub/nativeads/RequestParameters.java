/* Stand-in for the MoPub SDK (not the real SDK): native ad request options; the stand-in takes them and does not use them. */
package com.mopub.nativeads;

import android.location.Location;

import java.util.EnumSet;

public class RequestParameters {
    public enum NativeAdAsset { TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT }

    private RequestParameters() {
    }

    public static class Builder {
        /**
         * The argument is dropped here, unlike the real builder, which passes it with the request.
         */
        public Builder location(Location location) {
            return this;
        }

        public Builder keywords(String keywords) {
            return this;
        }

        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
