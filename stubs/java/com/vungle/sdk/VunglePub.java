/* Stand-in for the Vungle SDK (not the real SDK): only reports its own version text. */
package com.vungle.sdk;

public final class VunglePub {
    private VunglePub() {
    }

    public static String getVersionString() {
        return "stand-in";
    }
}
