/* Stand-in for the AdColony SDK (not the real SDK): hears an ad start and its show attempt finish. */
package com.jirbo.adcolony;

public interface AdColonyAdListener {
    void onAdColonyAdStarted(AdColonyAd ad);

    void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
