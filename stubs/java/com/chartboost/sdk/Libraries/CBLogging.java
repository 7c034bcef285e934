/* Stand-in for the Chartboost SDK (not the real SDK): holds the logging level enum. */
package com.chartboost.sdk.Libraries;

public class CBLogging {
    /**
     * Only ALL exists here; the real enum has more levels.
     */
    public enum Level { ALL }
}
