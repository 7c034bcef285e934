/*
 * Wraps MoPub rewarded video in one shared object: the first getInstance builds it with the
 * caller's context and reads the phone or tablet ad unit from manifest meta-data. It then starts
 * MoPub with that activity and registers for application-wide activity lifecycle events, which it
 * forwards to MoPub. preload and show hop onto the UI thread to call MoPub, while MoPub's listener
 * callbacks update the shared isLoading, isLoaded and isAdsShowing flags, relay events to
 * rewardedAdsListener and log analytics actions. Failed loads are retried on a 5-second timer up
 * to a cap, and onDestroy drops the held context and singleton so a later getInstance starts over.
 */
package com.common.android.ads.platform.mopub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.tools.AdsTools;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

/**
 * Besides its own MoPub callbacks, it receives lifecycle events for every activity of the
 * application, not only the one it was built with.
 */
public class MkRewardedVideoMopub extends BaseInterstitial implements
        MoPubRewardedVideoListener,
        Application.ActivityLifecycleCallbacks {

    private final static String TAG = "MkRewardedVideoMopub";

    /**
     * Manifest meta-data keys; readAdInfoFromManifest picks the tablet key when AdsTools.isTablet
     * reports a large or xlarge screen, and the phone key otherwise.
     */
    public final static String MOPUB_PHONE_REWARDED_VIDEO = "Mopub_Phone_Rewarded_Video";
    public final static String MOPUB_Tablet_REWARDED_VIDEO = "Mopub_Tablet_Rewarded_Video";

    protected boolean isSkipped; //是否跳过了视频
    protected int request_times = 0;//重新请求激励视频的次数
    protected static final int MAX_REQUEST_TIMES = 4;//最多请求广告次数
    /**
     * Null until readAdInfoFromManifest runs, and it stays null when the matching meta-data entry
     * is absent; preload repeats the read while it is null.
     */
    private String mAdUnitId = null;
    /**
     * Set when a load is sent and cleared by the load, close, playback-error and completion
     * callbacks, so preload drops calls made while a request is outstanding.
     */
    private boolean isLoading = false;
    private static MkRewardedVideoMopub instance = null;

    /**
     * Lazily creates the singleton; the context passed on later calls is ignored until onDestroy
     * clears the instance, so MoPub is started with the first caller's context.
     */
    public static MkRewardedVideoMopub getInstance(Context context) {
        if (instance == null) {
            instance = new MkRewardedVideoMopub(context);
        }
        return instance;
    }

    private MkRewardedVideoMopub(Context context) {
        super(context);
        initInterstitial();
    }

    @Override
    public void initInterstitial() {
        readAdInfoFromManifest();
        if (context instanceof Activity) {
            MoPub.initializeRewardedVideo((Activity) context);
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(this);
            // onCreate is sent directly for the held activity, as lifecycle callbacks only report
            // events that occur after registration.
            MoPub.onCreate((Activity) context);
            MoPub.setRewardedVideoListener(this);
        } else {
            Log.e(TAG, "context should be a instance of activity!!!!!");
        }

    }

    /**
     * Request a new rewarded ad.
     */
    @Override
    public void preload() {

        if (isDebug) {
            Log.i(TAG, "JavaLog preload Rewarded ads.");
        }
        // Without an Activity there is no UI thread to post to, and preload does nothing.
        if(context instanceof Activity) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdUnitId == null) {
                        readAdInfoFromManifest();
                    }
                    if (isLoading) {
                        Log.d(TAG, "Rewarded video is loading,try again later");
                        return;
                    }
                    // The flag is raised before the request goes out, and isLoaded then drops to
                    // false so show will not try to play while this new request is in flight.
                    isLoading = true;
                    MoPub.loadRewardedVideo(mAdUnitId);
                    isLoaded = false;
                    adsActionAnalystics("ads", "request", "rewarded");
                }
            });
        }
    }

    @Override
    public boolean isPreloaded() {
        // True only between onRewardedVideoLoadSuccess and the next request, failure, close,
        // playback error or completion.
        return isLoaded;
    }

    /**
     * Show the ad if one isn't already showing.
     */
    @Override
    public boolean show() {

        if (isDebug) {
            Log.i(TAG, "JavaLog show Rewarded ads.");
        }

        // While an ad is on screen, a repeat call reports success without showing a second one.
        if (isAdsShowing) {
            return true;
        }

        // Without a loaded ad, show starts a load and returns false, so the ad can only play on a
        // later call.
        if (!isLoaded || context == null) {
            preload();
            return false;
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MoPub.showRewardedVideo(mAdUnitId);
            }
        });
        // True only means the show was posted to the UI thread; the outcome arrives through
        // onRewardedVideoStarted or onRewardedVideoPlaybackError.
        return true;
    }

    @Override
    public void setAutoShow(boolean autoShow) {
        isAutoShow = autoShow;
    }
    @Override
    public boolean isAutoShow() {
        return isAutoShow;
    }

    @Override
    public void onDestroy(){
        // Releases the activity: the next getInstance builds and registers a fresh instance.
        if (context instanceof Activity) {
            ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        context = null;
        instance = null;
    }

    private void readAdInfoFromManifest() {
        if (AdsTools.isTablet(context)) {
            mAdUnitId = AdsTools.getMetaData(context, MOPUB_Tablet_REWARDED_VIDEO);
        } else {
            mAdUnitId = AdsTools.getMetaData(context, MOPUB_PHONE_REWARDED_VIDEO);
        }
        // The chosen id, null included, is also handed to setAdId so the base class holds the same
        // value.
        setAdId(mAdUnitId);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Like the other hooks except pause, this forwards events for any activity in the
        // application.
        MoPub.onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MoPub.onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MoPub.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pause is forwarded only for the activity this object was built with; after onDestroy
        // clears context, no activity matches.
        if (context == activity)
            MoPub.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MoPub.onStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MoPub.onDestroy(activity);
    }

    /**
     * Callbacks
     * Broadcasts the events to registered ads listeners
     */
    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onRewardedVideoLoadSuccess.");
        }
        if (rewardedAdsListener != null) {
            rewardedAdsListener.onRewardedLoaded();
        }
        adsActionAnalystics("ads", "load", "rewarded");
        isLoaded = true;
        isLoading = false;
        // Resetting the counter gives the next run of failures a fresh set of retries.
        request_times = 0;
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        // Cleared first so the delayed preload scheduled below is not dropped by the isLoading
        // guard.
        isLoading = false;
        // The counter starts at 0, rises after each scheduled retry and goes back to 0 on a load
        // success. Failures 1 to 4 each schedule a reload, and the 5th failure is reported to the
        // listener.
        if (request_times >= MAX_REQUEST_TIMES) {
            if (isDebug) {
                Log.i(TAG, "JavaLog: rewarded video is not available with an error");
            }
            if (rewardedAdsListener != null) {
                rewardedAdsListener.onRewardedFailed(AdsErrorCode.UNSPECIFIED);
            }
        } else {
            if (isDebug) {
                Log.i(TAG, "JavaLog: rewarded video is not available ,will try to reload it after 5sec. ");
            }

            // The Handler posts to the looper of the thread running this callback, and the delayed
            // preload sends a fresh request through the usual isLoading guard.
            Handler handler = new Handler(); //5秒后重新请求
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    preload();
                }
            }, 5000);

            isLoaded = false;
            request_times++;
        }
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        // While this flag is set, show returns true without replaying; a close, playback error or
        // completion clears it.
        isAdsShowing = true;
        if (rewardedAdsListener != null) {
            rewardedAdsListener.onRewardedExpanded();
        }
        adsActionAnalystics("ads", "impression", "rewarded");
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        if (rewardedAdsListener != null) {
            // A playback error reaches the listener as a skipped reward with label "error" and
            // amount -1, the same shape used for an unsuccessful completion.
            rewardedAdsListener.onRewarded("error", -1, true);
        }
        isLoaded = false;
        isLoading = false;

        // After 300 ms the showing flag is cleared and a collapse is reported to the listener and
        // logged, whether or not MoPub also sends a close.
        Handler handler = new Handler(); //如果suc没有回调，手动隐藏
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAdsShowing = false;
                if (rewardedAdsListener != null) {
                    rewardedAdsListener.onRewardedCollapsed();
                }
                adsActionAnalystics("ads", "collapse", "rewarded");
            }
        }, 300);
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        if (rewardedAdsListener != null) {
            rewardedAdsListener.onRewardedCollapsed();
        }
        isAdsShowing = false;
        isLoading = false;
        // Clearing isLoaded means the next show starts a fresh preload instead of replaying the
        // finished ad.
        isLoaded = false;
        adsActionAnalystics("ads", "collapse", "rewarded");
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
        // A reward counts only when it is non-null and successful: label "coins" with amount 10
        // gives onRewarded("coins", 10, false); anything else gives onRewarded("error", -1, true).
        if (reward != null && reward.isSuccessful()) {
            if (isDebug) {
                Log.i(TAG, "JavaLog onRewarded.");
                Log.i(TAG, "JavaLog Reward name : " + reward.getLabel());
                Log.i(TAG, "JavaLog Reward amount : " + reward.getAmount());
            }
            isSkipped = false;
            if (rewardedAdsListener != null) {
                rewardedAdsListener.onRewarded(reward.getLabel(), reward.getAmount(), isSkipped);
            }
        } else {
            if (rewardedAdsListener != null) {
                rewardedAdsListener.onRewarded("error", -1, true);
            }
        }
        // The collapse action is logged at once, while the listener's collapse and the
        // isAdsShowing reset wait 300 ms on the handler below.
        adsActionAnalystics("ads", "collapse", "rewarded");
        Handler handler = new Handler(); //如果suc没有回调，手动隐藏
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAdsShowing = false;
                if (rewardedAdsListener != null) {
                    rewardedAdsListener.onRewardedCollapsed();
                }
            }
        }, 300);
        // Each finished reward leaves nothing loaded, so every show after it needs a new load.
        isLoaded = false;
        isLoading = false;
    }
}
