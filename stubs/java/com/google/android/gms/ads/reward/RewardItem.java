/* Stand-in for the Google Mobile Ads SDK (not the real SDK): the reward given for a watched video. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
