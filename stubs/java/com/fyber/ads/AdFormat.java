/* Stand-in for the Fyber SDK (not the real SDK): the ad format named in onAdNotAvailable. */
package com.fyber.ads;

public enum AdFormat {
    REWARDED_VIDEO
}
