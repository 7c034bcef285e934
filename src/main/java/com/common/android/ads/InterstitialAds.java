/*
 * Singleton facade over the interstitial object from MkInterstitialMopub, created from the first
 * context passed to getInstance(context). Each method null-checks that object and forwards to it,
 * returning false where a boolean is expected and no object exists.
 */
package com.common.android.ads;

import android.content.Context;
import android.util.Log;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.InterstitialAdsListener;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.platform.mopub.MkInterstitialMopub;

public class InterstitialAds {
    /**
     * Protected and read directly by AdsManager.getAdid, which is in the same package.
     */
    protected BaseInterstitial mInterstitial;
    private Context context;
    protected static InterstitialAds instance;

    protected InterstitialAds(Context context ){
        this.context = context;

        init();
    }

    public static InterstitialAds getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAds(context);
        }
        return instance;
    }

    /**
     * Protected, so a subclass can override it to supply another BaseInterstitial. Because the
     * constructor calls it, an override runs before the subclass's own field initialisers.
     */
    protected void init(){
        mInterstitial = MkInterstitialMopub.getInstance(context);
    }

    public void preload(){
        if(mInterstitial != null){
            mInterstitial.preload();
        }
    }

    public boolean isPreloaded(){
        return mInterstitial != null ? mInterstitial.isLoad() : false;
    }

    /**
     * Returns false when there is no platform object, otherwise whatever the platform object's
     * show reports.
     */
    public boolean show(){
        return mInterstitial != null ? mInterstitial.show() : false;
    }

    public void setAutoShow(boolean isAuto){
        if(mInterstitial != null){
            mInterstitial.setAutoShow(isAuto);
        }
    }

    public boolean isAutoShow(){
        return mInterstitial != null ? mInterstitial.isAutoShow() : false;
    }

    public void setDebugMode(boolean isDebug){
        if(mInterstitial != null){
            mInterstitial.setDebug(isDebug);
        }
    }

    public void setAdsListener(InterstitialAdsListener listener){
        if(mInterstitial != null){
            mInterstitial.setInterstitialAdsListener(listener);
        }
    }

    public void onDestroy(){
        if(mInterstitial != null){
            mInterstitial.onDestroy();
        }
    }

    public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener) {
        if (mInterstitial != null) {
            mInterstitial.setAdsAnalyticsListener(adsAnalyticsListener);
        }
    }

    /**
     * Logs and returns null before getInstance(context) has run, which AdsManager uses to skip
     * this format.
     */
    public static InterstitialAds getInstance() {
        if (instance == null) {
            Log.i("InterstitialAds",
                    "The instance is null,You should call 'InterstitialAds.getInstance(context)' to initialize frist!");
        }
        return instance;
    }
}
