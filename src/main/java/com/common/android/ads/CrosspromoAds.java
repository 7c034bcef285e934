/*
 * Singleton facade over the interstitial-type object returned by
 * MkCrosspomoChartboost.getInstance, built from the context passed to the first
 * getInstance(context) call. Each method null-checks that object and forwards to it.
 */
package com.common.android.ads;

import android.content.Context;
import android.util.Log;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.platform.chartboost.MkCrosspomoChartboost;

public class CrosspromoAds {
    private BaseInterstitial mCrosspromo;
    private Context context;
    protected static CrosspromoAds instance;

    protected CrosspromoAds(Context context ){
        this.context = context;

        init();
    }

    public static CrosspromoAds getInstance(Context context) {
        if (instance == null) {
            instance = new CrosspromoAds(context);
        }
        return instance;
    }

    private void init(){
        mCrosspromo = MkCrosspomoChartboost.getInstance(context);
    }

    public void preload(){
        if(mCrosspromo != null){
            mCrosspromo.preload();
        }
    }

    public boolean isPreloaded(){
        // Reports false instead of throwing when the platform object is missing; show and
        // isAutoShow fall back the same way.
        return mCrosspromo != null ? mCrosspromo.isLoad() : false;
    }

    public void setDebugMode(boolean isDebug){
        if(mCrosspromo != null){
            mCrosspromo.setDebug(isDebug);
        }
    }

    public boolean show(){
        // The boolean comes from the platform object's show. AdsManager.showAd ignores it, so only
        // direct callers see whether anything was displayed.
        return mCrosspromo != null ? mCrosspromo.show() : false;
    }

    public void setAutoShow(boolean isAuto){
        if(mCrosspromo != null){
            mCrosspromo.setAutoShow(isAuto);
        }
    }

    public boolean isAutoShow(){
        return mCrosspromo != null ? mCrosspromo.isAutoShow() : false;
    }

    public void setAdsListener(CrosspromoAdsListener listener){
        if(mCrosspromo != null){
            mCrosspromo.setCrosspromoAdsListener(listener);
        }
    }

    /**
     * Forwards teardown but keeps both the platform reference and the singleton, so later calls
     * still reach the same object.
     */
    public void onDestroy(){
        if(mCrosspromo != null){
            mCrosspromo.onDestroy();
        }
    }

    public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener) {
        if (mCrosspromo != null) {
            mCrosspromo.setAdsAnalyticsListener(adsAnalyticsListener);
        }
    }

    /**
     * Logs and returns null before initialisation; AdsManager's null checks depend on this to skip
     * crosspromo.
     */
    public static CrosspromoAds getInstance() {
        if (instance == null) {
            Log.i("CrosspromoAds",
                    "The instance is null,You should call 'CrosspromoAds.getInstance(context)' to initialize frist!");
        }
        return instance;
    }
}
