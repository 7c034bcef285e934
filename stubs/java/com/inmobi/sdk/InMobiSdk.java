/* Stand-in for the InMobi SDK (not the real SDK): only reports its own version text. */
package com.inmobi.sdk;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static String getVersion() {
        // Fixed text, not the real SDK version.
        return "stand-in";
    }
}
