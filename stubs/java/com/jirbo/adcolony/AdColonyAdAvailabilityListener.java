/* Stand-in for the AdColony SDK (not the real SDK): hears when a zone becomes available. */
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
    void onAdColonyAdAvailabilityChange(boolean available, String zone);
}
