/*
 * Drives Chartboost's interstitial at the "Leaderboard" location as a cross-promotion ad behind
 * BaseInterstitial. The constructor starts the SDK and registers the instance for activity
 * lifecycle callbacks, so start, resume, pause, stop and destroy of every activity except
 * CBImpressionActivity are forwarded to Chartboost. preload caches the location, show displays it
 * once the delegate has reported a cached ad, and the delegate callbacks set isLoaded and the
 * showing flags and forward events to crosspromoAdsListener. Each dismiss caches the next ad, and
 * on resume the class fires the dismiss itself when an ad was showing and no dismiss arrived.
 */
package com.common.android.ads.platform.chartboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.chartboost.sdk.CBImpressionActivity;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.tools.AdsTools;

public class MkCrosspomoChartboost extends BaseInterstitial implements Application.ActivityLifecycleCallbacks {
    // Log tag.
    private static String TAG = "MkCrosspomoChartboost";

    // Instanse.
    private static MkCrosspomoChartboost instance;
    /**
     * Set by the dismiss callback and cleared on pause while an ad is loaded; resume reads it to
     * decide whether a dismiss was missed.
     */
    private boolean isDismissInterstitialCallbacked = false;
    /**
     * True from display until 300 ms after dismiss; resume checks it before firing a manual
     * dismiss.
     */
    private boolean isCrosspromoAdsShowing = false;
    private boolean isInitLaunch;
    //--------------------------------
    // Life Cycle
    //--------------------------------

    public static MkCrosspomoChartboost getInstance(Context context) {
        if (instance == null) {
            instance = new MkCrosspomoChartboost(context);
        }
        return instance;
    }

    /**
     * initInterstitial casts context to Activity, so a non-Activity context fails there; the
     * instanceof check guards only the callback registration.
     */
    private MkCrosspomoChartboost(Context context) {
        super(context);

        initInterstitial();

        if (context != null){
            if (context instanceof  Activity ) {
                ((Activity) context).getApplication().registerActivityLifecycleCallbacks(this);
            }
        }

    }

    @Override
    public void initInterstitial() {


        String appid = AdsTools.getMetaData(context,"AppID");
        String sig = AdsTools.getMetaData(context,"AppSignature");
        // Combined id recorded through setAdId; an app id "a" and signature "b" give "AppID:a
        // AppSignature:b".
        String idInfo = "AppID:"+appid+" AppSignature:"+sig;

        setAdId(idInfo);

        Chartboost.startWithAppId((Activity) context, appid, sig);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.setDelegate(delegate);
        Chartboost.setImpressionsUseActivities(true);
        Chartboost.setShouldRequestInterstitialsInFirstSession(true);
        // With automatic caching off, an ad is only available after preload, which the dismiss
        // handler calls for the next one.
        Chartboost.setAutoCacheAds(false);
        Chartboost.setShouldDisplayLoadingViewForMoreApps(false);

        // Covers the construction activity; later lifecycle events reach Chartboost through the
        // registered callbacks.
        Chartboost.onCreate((Activity) context);


    }

    @Override
    public void preload() {
        if (isDebug){
            Log.i(TAG,"JavaLog " +"preload Crosspromo ads.");
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The location string must match the one used in show and in the manual dismiss.
                Chartboost.cacheInterstitial("Leaderboard");
            }
        });

        // Ads action analystics.
        adsActionAnalystics("ads","request","crosspromotion");

    }


    @Override
    public boolean isPreloaded() {
        return isLoaded;
    }

    @Override
    public boolean show() {
        if (isDebug){
            Log.i(TAG,"JavaLog " +"show Crosspromo ads.");
        }
        // Unlike the rewarded wrapper, no load is started here when nothing is cached; it just
        // returns false.
        boolean isShowOk = false;

        if (isAdsShowing){
            isShowOk = true;
        } else if (isLoaded && context != null){


            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Chartboost.showInterstitial("Leaderboard");
                }
            });


            isShowOk = true;
        }

        return isShowOk;
    }

    @Override
    public void setAutoShow(boolean isAuto) {
        isAutoShow  = isAuto;
    }

    @Override
    public boolean isAutoShow() {
        return isAutoShow;
    }

    @Override
    public void onDestroy() {

    }


    //--------------------------------
    // Chartboost callback
    //--------------------------------
    private ChartboostDelegate delegate = new ChartboostDelegate() {

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            if (isDebug) {
                Log.i(TAG, "JavaLog " + "onCrosspromoAdsLoaded.");
            }

            isLoaded = true;

            if (crosspromoAdsListener != null) {
                crosspromoAdsListener.onCrosspromoLoaded();
            }

            // Ads action analystics.
            adsActionAnalystics("ads","load","crosspromotion");
        }

        @Override
        public void didFailToLoadInterstitial(String location,
                                              CBError.CBImpressionError error) {
            if (isDebug) {
                Log.i(TAG, "JavaLog " + "onCrosspromoAdsFailed errorCode: " + error.toString());
            }

            isLoaded = false;

            if (crosspromoAdsListener != null) {
                // compareTo returning 0 on these enum values means the same constant, so each
                // known error maps to its code and anything else falls through to UNSPECIFIED.
                if (error.compareTo(CBError.CBImpressionError.NO_AD_FOUND) == 0) {
                    crosspromoAdsListener.onCrosspromoFailed(AdsErrorCode.NO_FILL);
                } else if (error.compareTo(CBError.CBImpressionError.INTERNET_UNAVAILABLE) == 0) {
                    crosspromoAdsListener.onCrosspromoFailed(AdsErrorCode.NETWORK_TIMEOUT);
                } else if (error.compareTo(CBError.CBImpressionError.INVALID_RESPONSE) == 0) {
                    crosspromoAdsListener.onCrosspromoFailed(AdsErrorCode.SERVER_ERROR);
                } else {
                    crosspromoAdsListener.onCrosspromoFailed(AdsErrorCode.UNSPECIFIED);
                }
            }
        }

        @Override
        public void didDismissInterstitial(String location) {
            if (isDebug) {
                Log.i(TAG, "JavaLog " + "onCrosspromoAdsDismissed.");
            }

            isLoaded = false;
            isDismissInterstitialCallbacked = true;

            Log.i(TAG, "Cross dissmiss thread name = ."+Thread.currentThread().getName());

            // A Handler built with no looper binds to the calling thread's looper, so this
            // callback must arrive on a looper thread; the showing flags and the collapse report
            // follow 300 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAdsShowing = false;
                    isCrosspromoAdsShowing = false;

                    if (crosspromoAdsListener != null) {
                        crosspromoAdsListener.onCrosspromoCollapsed();
                    }
                }
            }, 300);

            // Requests the next ad right away, since the SDK will not cache one by itself.
            preload();

            adsActionAnalystics("ads","collapse","crosspromotion");
        }

        @Override
        public void didCloseInterstitial(String location) {
            if (isDebug) {
                Log.i(TAG, "JavaLog " + "CrosspromoAdsClose.");
            }

        }

        @Override
        public void didClickInterstitial(String location) {
            if (isDebug) {
                Log.i(TAG, "JavaLog " + "onCrosspromoAdsClicked.");
            }

            if (crosspromoAdsListener != null) {
                crosspromoAdsListener.onCrosspromoClicked();
            }
        }

        @Override
        public void didDisplayInterstitial(String location) {
            if (isDebug) {
                Log.i(TAG, "JavaLog " + "onCrosspromoAdsShown.");
            }

            isAdsShowing = true;
            isCrosspromoAdsShowing = true;

            if (crosspromoAdsListener != null) {
                crosspromoAdsListener.onCrosspromoExpanded();
            }

            adsActionAnalystics("ads","impression","crosspromotion");
        }
    };


    //--------------------------------
    // Activity Lifecycle
    //--------------------------------
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isDebug) {
            Log.i(TAG, "JavaLog " + "CB Activity onStart." + activity);
        }

        // The impression activity is excluded so the ad's own activity is not reported as a host
        // activity.
        if ( !(activity instanceof CBImpressionActivity)){
           Chartboost.onStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isDebug) {
            Log.i(TAG, "JavaLog " + "CB Activity onResume." + activity);
        }

        if ( !(activity instanceof CBImpressionActivity)){

            Chartboost.onStart(activity);
            Chartboost.onResume(activity);

            // Trace: an ad is cached, the host activity pauses as the ad opens and the flag is
            // cleared; a normal dismiss sets it again, so on resume nothing happens, but if the
            // dismiss never came the flag is still false and the dismiss is fired here.
            if(isCrosspromoAdsShowing){

                if (Chartboost.getDelegate() != null && !isDismissInterstitialCallbacked){

                    if(isDebug){
                        Log.i(TAG,"JavaLog call back didDismissInterstitial() by manual.");
                    }

                    // The dismiss callback was missed, so perform it manually on resume.
                    Chartboost.getDelegate().didDismissInterstitial("Leaderboard");

                }
            }

        }


    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isDebug) {
            Log.i(TAG, "JavaLog " + "CB Activity onPause." + activity);
        }

        if ( !(activity instanceof CBImpressionActivity)){
            Chartboost.onPause(activity);

            // Only reset while an ad is cached, so a pause with nothing to show does not mark a
            // later resume as a missed dismiss.
            if(isLoaded){
                isDismissInterstitialCallbacked =false;
            }
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isDebug) {
            Log.i(TAG, "JavaLog " + "CB Activity onStop." + activity);
        }

        if ( !(activity instanceof CBImpressionActivity)){
            Chartboost.onStop(activity);
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isDebug) {
            Log.i(TAG, "JavaLog " + "CB Activity onDestroy." + activity);
        }

        if ( !(activity instanceof CBImpressionActivity)){
            Chartboost.onDestroy(activity);
        }

        // Runs for each destroyed activity, including impression activities.
        onDestroy();
    }

    //------------------------------------------
    // Activity life cycle constants.
    //------------------------------------------

    public static final String ACTION_FILTER = "com.ssc.broadcast.life_cricle";
    public static final String LIFE_START = "onStart";
    public static final String LIFE_STOP = "onStop";
    public static final String LIFE_PAUSE = "onPause";
    public static final String LIFE_RESUME = "onResume";
    public static final String LIFE_DESTROY = "onDestroy";


}
