/* Stand-in for the AdColony SDK (not the real SDK): hears the reward of a V4VC ad. */
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
    void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
