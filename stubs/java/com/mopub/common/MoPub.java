/* Stand-in for the MoPub SDK (not the real SDK): rewarded video statics (load by ad unit id, show reports started, reward, closed); lifecycle calls do nothing. */
package com.mopub.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPub {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> LOADED = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    public static void initializeRewardedVideo(Activity activity) {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedListener) {
        listener = rewardedListener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty id loads at once here, while the real SDK requests an ad from its
                // servers and can fail for other reasons.
                boolean fill = adUnitId != null && !adUnitId.isEmpty();
                if (fill) {
                    LOADED.add(adUnitId);
                }
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onRewardedVideoLoadSuccess(adUnitId);
                } else {
                    listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    /** Shows nothing unless a load for this id succeeded; a shown video is used up. */
    public static void showRewardedVideo(final String adUnitId) {
        if (!LOADED.remove(adUnitId)) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoStarted(adUnitId);
                }
            }
        });
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The fixed 10-coin reward replaces the reward that the real SDK reports from
                    // its ad server.
                    listener.onRewardedVideoCompleted(Collections.singleton(adUnitId),
                            new MoPubReward(true, "coins", 10));
                }
            }
        });
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoClosed(adUnitId);
                }
            }
        });
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
