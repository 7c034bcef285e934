/* Stand-in for the Fyber SDK (not the real SDK): holds the callback that the video activity pays. */
package com.fyber.requesters;

public class VirtualCurrencyRequester {
    final VirtualCurrencyCallback callback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }
}
