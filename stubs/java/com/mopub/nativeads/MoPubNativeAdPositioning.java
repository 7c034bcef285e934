/* Stand-in for the MoPub SDK (not the real SDK): client-side list positions for native ads. */
package com.mopub.nativeads;

import java.util.TreeSet;

public class MoPubNativeAdPositioning {
    public static class MoPubClientPositioning {
        final TreeSet<Integer> positions = new TreeSet<>();

        public MoPubClientPositioning addFixedPosition(int position) {
            positions.add(position);
            return this;
        }
    }
}
