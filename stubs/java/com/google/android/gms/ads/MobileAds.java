/* Stand-in for the Google Mobile Ads SDK (not the real SDK): hands out stand-in rewarded video ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    private MobileAds() {}

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new Rewarded();
    }

    private static final class Rewarded implements RewardedVideoAd {
        /**
         * The reward is always 10 coins here; the SDK reports the reward set for the ad unit.
         */
        private static final RewardItem REWARD = new RewardItem() {
            @Override public String getType() { return "coins"; }
            @Override public int getAmount() { return 10; }
        };
        private final Handler main = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override public void loadAd(String adUnitId, AdRequest request) {
            final boolean fill = adUnitId != null && !adUnitId.isEmpty();
            main.post(() -> {
                loaded = fill;
                if (listener == null) return;
                if (fill) listener.onRewardedVideoAdLoaded();
                else listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            });
        }

        @Override public boolean isLoaded() {
            return loaded;
        }

        @Override public void show() {
            if (!loaded) return;
            loaded = false;
            // No video plays in this stub: open, start, reward and close follow at once, while the
            // SDK waits for the user to watch and close it.
            main.post(() -> { if (listener != null) listener.onRewardedVideoAdOpened(); });
            main.post(() -> { if (listener != null) listener.onRewardedVideoStarted(); });
            main.post(() -> { if (listener != null) listener.onRewarded(REWARD); });
            main.post(() -> { if (listener != null) listener.onRewardedVideoAdClosed(); });
        }

        @Override public void destroy() {
            listener = null;
            loaded = false;
        }
    }
}
