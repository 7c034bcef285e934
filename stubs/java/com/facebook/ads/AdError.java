/* Stand-in for the Audience Network SDK (not the real SDK): the error given to onError (here only no fill). */
package com.facebook.ads;

public class AdError {
    static final AdError NO_FILL = new AdError("No Fill"); // no-fill, code 1001 in the SDK

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
