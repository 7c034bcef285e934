/* Stand-in for the AdColony SDK (not the real SDK): a rewarded ad for the first configured zone. */
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
    private AdColonyAdListener listener;

    public AdColonyV4VCAd() {
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isReady() {
        return !AdColony.zones.isEmpty();
    }

    public void show() {
        final boolean ready = isReady();
        final AdColonyAdListener l = listener;
        if (ready) {
            AdColony.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onAdColonyAdStarted(AdColonyV4VCAd.this);
                    }
                }
            });
            AdColony.post(new Runnable() {
                @Override
                public void run() {
                    // Every show grants the same fixed reward here, while the real SDK takes the
                    // currency name and amount from the zone as set up with AdColony.
                    AdColonyV4VCReward reward = new AdColonyV4VCReward(true, "coins", 10);
                    for (AdColonyV4VCListener v : new java.util.ArrayList<>(AdColony.v4vcListeners)) {
                        v.onAdColonyV4VCReward(reward);
                    }
                }
            });
        }
        AdColony.post(new Runnable() {
            @Override
            public void run() {
                shown = ready;
                noFill = !ready;
                notShown = !ready;
                skipped = false;
                canceled = false;
                if (l != null) {
                    l.onAdColonyAdAttemptFinished(AdColonyV4VCAd.this);
                }
            }
        });
    }
}
