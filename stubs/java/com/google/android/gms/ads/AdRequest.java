/* Stand-in for the Google Mobile Ads SDK (not the real SDK): an ad request; network extras are accepted and ignored. */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {}

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
