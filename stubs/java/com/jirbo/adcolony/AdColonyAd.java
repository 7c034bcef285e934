/* Stand-in for the AdColony SDK (not the real SDK): the outcome of a show attempt. */
package com.jirbo.adcolony;

public class AdColonyAd {
    boolean shown;
    boolean noFill;
    boolean notShown;
    boolean skipped;
    boolean canceled;

    AdColonyAd() {
    }

    public boolean shown() {
        return shown;
    }

    public boolean noFill() {
        return noFill;
    }

    public boolean notShown() {
        return notShown;
    }

    public boolean skipped() {
        return skipped;
    }

    public boolean canceled() {
        return canceled;
    }
}
