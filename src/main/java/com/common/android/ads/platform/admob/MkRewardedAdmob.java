/*
 * Wraps the AdMob rewarded video singleton as a BaseInterstitial. preload issues a load request on
 * the UI thread, show plays a loaded video, and the RewardedVideoAdListener callbacks update the
 * shared isLoaded, isAdsShowing and loading flags and forward events to rewardedAdsListener.
 * initInterstitial must run before any load so the ad id and listener are in place; preload calls
 * it when the video ad object is still null. A failed load schedules another preload five seconds
 * later until request_times reaches MAX_REQUEST_TIMES, after which the listener gets an
 * UNSPECIFIED failure.
 */
package com.common.android.ads.platform.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.gtm.GtmHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MkRewardedAdmob extends BaseInterstitial implements RewardedVideoAdListener {

    // Log.
    private static String TAG = "MkRewardedAdmob";

    // Instanse.
    private static MkRewardedAdmob instance;

    /**
     * Counts delayed retries: request_times goes 0→1→2→3→4 on the first four failures, each
     * scheduling a retry, and the fifth failure finds 4 >= 4 and reports to the listener instead.
     */
    protected static final int MAX_REQUEST_TIMES = 4;
    protected int request_times = 0;

    /**
     * Passed to the listener with each reward; onRewarded sets it to false before reporting.
     */
    protected boolean isSkipped;

    /**
     * Created lazily on first call; later calls return that instance and ignore their context
     * argument.
     */
    public static MkRewardedAdmob getInstance(Context context) {
        if (instance == null) {
            instance = new MkRewardedAdmob(context);
        }
        return instance;
    }

    private MkRewardedAdmob(Context context) {
        super(context);
    }

    @Override
    public void initInterstitial() {

        // Keeps an existing video ad object, so a repeated call only refreshes the ad id and the
        // listener.
        if (mRewardedVideoAd == null) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        }

        // The ad unit id comes from Tag Manager and must be set before loadAd uses adId.
        adId = GtmHelper.getInstance(context).getGtmAdsVaule(GtmHelper.REWARDED_ADID);
        setAdId(adId);

        mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    /**
     * True from the moment a load is issued until the ad loads, fails or closes; preload issues no
     * request while it is set.
     */
    private boolean mIsRewardedVideoLoading;
    private RewardedVideoAd mRewardedVideoAd;

    private final Object mLock = new Object();

    @Override
    public void preload() {
        synchronized (mLock) {
            if (isDebug) {
                Log.i(TAG, "JavaLog preload Rewarded ads.");
            }
            if (!mIsRewardedVideoLoading) {
                // context is cast to Activity for runOnUiThread, so it must be an Activity.
                if (context != null) {


                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mRewardedVideoAd == null) {
                                initInterstitial();
                            }

                            // Skips a new request while an ad is already loaded; isLoaded then stays
                            // true below.
                            if (!mRewardedVideoAd.isLoaded()) {

                                mIsRewardedVideoLoading = true;

                                Bundle extras = new Bundle();
                                extras.putBoolean("_noRefresh", true);
                                AdRequest adRequest = new AdRequest.Builder()
                                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                        .build();
                                mRewardedVideoAd.loadAd(adId, adRequest);


                                // Reported only when a load is actually issued, not on every
                                // preload call.
                                adsActionAnalystics("ads", "request", "rewarded");
                            }

                            // Runs after loadAd is issued, so after a new request isPreloaded reports
                            // false until onRewardedVideoAdLoaded sets it again.
                            isLoaded = mRewardedVideoAd.isLoaded();
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean isPreloaded() {
        return isLoaded;
    }

    @Override
    public boolean show() {
        if (isDebug) {
            Log.i(TAG, "Javalog show Rewarded ads");
        }
        // True means the ad is already showing or a show was queued; the queued show is skipped if
        // the ad is no longer loaded by the time it runs on the UI thread.
        boolean isShowOk = false;
        if (isAdsShowing){
            isShowOk = true;
        } else if (isLoaded && context != null) {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    }
                }
            });
            isShowOk = true;
        } else {
            // When nothing is loaded, a load is started and false is returned.
            preload();
        }
        return isShowOk;
    }

    @Override
    public void setAutoShow(boolean isAuto) {
        isAutoShow = isAuto;
    }

    @Override
    public boolean isAutoShow() {
        return isAutoShow;
    }

    @Override
    public void onDestroy() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (isDebug){
            Log.i(TAG,"JavaLog " +"onRewardedVideoLoadSuccess.");
        }

        if (rewardedAdsListener != null) {
            rewardedAdsListener.onRewardedLoaded();
        }

        // Ads action analystics.
        adsActionAnalystics("ads","load","rewarded");

        isLoaded = true;
        mIsRewardedVideoLoading = false;

    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (isDebug){
            Log.i(TAG,"JavaLog " +"onRewardedVideoExpanded.");
        }

        if (rewardedAdsListener != null) {
            rewardedAdsListener.onRewardedExpanded();
        }

        adsActionAnalystics("ads","impression","rewarded");

        // Setting isAdsShowing makes later show calls return true without showing again.
        isLoaded = true;
        isAdsShowing = true;
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (isDebug){
            Log.i(TAG,"JavaLog " +"onRewardedVideoClosed.");
        }

        // isAdsShowing is cleared and the collapse is reported 300 ms later, while isLoaded is
        // cleared at once, so a show call within that window still returns true. Closing does not
        // start a new load.
        Handler handler= new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable(){
            public void run(){
                isAdsShowing = false;
                if (rewardedAdsListener != null) {
                    rewardedAdsListener.onRewardedCollapsed();
                }
            }
        }, 300);

        // Ads action analystics.
        adsActionAnalystics("ads","collapse","rewarded");


        isLoaded = false;
        mIsRewardedVideoLoading = false;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (isDebug) {
            Log.i(TAG,"JavaLog " +"onRewarded.");
            Log.i(TAG,"JavaLog " +"Reward name : " + rewardItem.getType());
            Log.i(TAG,"JavaLog " +"Reward amount : " + rewardItem.getAmount());
        }

        isSkipped = false;

        if (rewardedAdsListener != null) {
            rewardedAdsListener.onRewarded(rewardItem.getType(), rewardItem.getAmount(), isSkipped);
        }

        adsActionAnalystics("ads","reward","rewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

        // Clearing the loading flag first lets the delayed preload issue a new request instead of
        // being skipped.
        isLoaded = false;
        mIsRewardedVideoLoading = false;
        if (request_times >= MAX_REQUEST_TIMES) {
            if (isDebug) {
                Log.i(TAG, "JavaLog: rewarded video is not available with an error");
            }
            if (rewardedAdsListener != null) {
                rewardedAdsListener.onRewardedFailed(AdsErrorCode.UNSPECIFIED);
            }
        } else {
            if(isDebug) {
                Log.i(TAG, "JavaLog: rewarded video is not available ,will try to reload it after 5sec. ");
            }

            Handler handler= new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable(){
                public void run(){
                    preload();
                }
            }, 5000);

            request_times ++;
        }
    }
}
