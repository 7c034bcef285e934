/* Stand-in for the Chartboost SDK (not the real SDK): holds the impression error enum. */
package com.chartboost.sdk.Model;

public class CBError {
    /**
     * Only three of the real SDK's error values exist here.
     */
    public enum CBImpressionError { INTERNET_UNAVAILABLE, INVALID_RESPONSE, NO_AD_FOUND }
}
