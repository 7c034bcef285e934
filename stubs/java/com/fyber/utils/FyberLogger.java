/* Stand-in for the Fyber SDK (not the real SDK): the logging switch, which does nothing here. */
package com.fyber.utils;

public class FyberLogger {
    /**
     * Does nothing here; the real one switches SDK logging.
     */
    public static void enableLogging(boolean enable) {
    }
}
