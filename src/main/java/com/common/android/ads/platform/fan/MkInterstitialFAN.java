/*
 * Wraps a Facebook Audience Network interstitial as a lazily created singleton. preload() clears
 * isLoaded, builds the InterstitialAd from the manifest placement id on the UI thread if needed
 * and starts a load, and onAdLoaded() sets isLoaded again. show() displays only a loaded ad and
 * otherwise starts a preload. After dismissal the collapse is reported 300 ms later and the next
 * ad is requested at once, so the cycle load, show, dismiss, reload repeats.
 */
package com.common.android.ads.platform.fan;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.tools.AdsTools;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MkInterstitialFAN extends BaseInterstitial implements InterstitialAdListener{

    private static MkInterstitialFAN instance = null;
    private static String TAG = "MkInterstitialFAN";

    /**
     * Manifest meta-data keys for the phone and tablet placement ids.
     */
    private static final String FAN_PHONE_KEY = "Fan_Phone_Fullscreen";
    private static final String FAN_TABLET_KEY = "Fan_Tablet_Fullscreen";

    private String mAdUnitId;
    private InterstitialAd mInterstitial;

    private MkInterstitialFAN(Context context) {
        super(context);
    }

    public static MkInterstitialFAN getInstance(Context context) {
        if (instance == null) {
            instance = new MkInterstitialFAN(context);
        }

        return instance;
    }

    /**
     * With an empty placement id mInterstitial stays null; loadAd() in preload() then throws and
     * the catch reports NETWORK_NO_FILL.
     */
    @Override
    public void initInterstitial() {
        readAdInfoFromManifest();
        if (!TextUtils.isEmpty(mAdUnitId)) {
            mInterstitial = new InterstitialAd(context, mAdUnitId);
            mInterstitial.setAdListener(this);
        }
    }

    @Override
    public void preload() {
        if (isDebug) {
            Log.i(TAG, "JavaLog preload Interstitial ads.");
        }
        // Cleared first so show() cannot display an ad while a new request is pending.
        isLoaded = false;
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mInterstitial == null) {
                        initInterstitial();
                    }
                    try{
                        mInterstitial.loadAd();
                    }catch (Exception ex){
                        if (interstitialAdsListener != null) {
                            interstitialAdsListener.onInterstitialFailed(AdsErrorCode.NETWORK_NO_FILL);
                        }
                    }
                }
            });
            // The request is counted on the calling thread even if the posted load later fails.
            adsActionAnalystics("ads", "request", "interstitial");
        }

    }

    @Override
    public boolean isPreloaded() {
        return isLoad();
    }

    @Override
    public boolean show() {
        if (isDebug) {
            Log.i(TAG, "JavaLog show Interstitial ads.");
        }
        boolean ret = false;
        if(isAdsShowing){
            //already show, return true.
            ret = true;
        }else if (isLoaded && mInterstitial != null && context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A preload() posted after this runnable clears isLoaded, and the ad is then
                    // not shown.
                    if (isLoaded) {
                        mInterstitial.show();
                    }
                }
            });
            // isLoaded is checked again on the UI thread. With no loaded ad, a null ad or a null
            // context a preload is started instead and false is returned.
            ret = true;
        } else {
            preload();
        }
        return ret;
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
    }

    /**
     * Picks the tablet or phone key by device type and passes the id to the base class via
     * setAdId.
     */
    private void readAdInfoFromManifest(){
        if(AdsTools.isTablet(context)){
            mAdUnitId = AdsTools.getMetaData(context, FAN_TABLET_KEY);
        }else{
            mAdUnitId = AdsTools.getMetaData(context, FAN_PHONE_KEY);
        }
        setAdId(mAdUnitId);

        if(isDebug){
            Log.d(TAG, "ad id = " + mAdUnitId);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onInterstitialShown.");
        }
        // With this set, show() returns true without posting another display.
        isAdsShowing = true;
        if(interstitialAdsListener != null){
            interstitialAdsListener.onInterstitiaExpanded();
        }
        adsActionAnalystics("ads", "impression", "interstitial");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        isLoaded = false;
        if (isDebug) {
            Log.i(TAG, "JavaLog onInterstitialDismissed.");
        }
        // The Handler is bound to the calling thread's Looper; for 300 ms isAdsShowing stays true,
        // so a show() in that window returns true without displaying anything.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isAdsShowing = false;
                if (interstitialAdsListener != null) {
                    interstitialAdsListener.onInterstitiaCollapsed();
                }
            }
        }, 300);
        adsActionAnalystics("ads", "collapse", "interstitial");
        // Requests the next ad immediately, before the delayed collapse callback runs.
        preload();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onInterstitialFailed errorCode = " + adError.getErrorMessage());
        }
        if(interstitialAdsListener != null){
            Log.d(TAG, "Interstitial ad failed to load.");
            interstitialAdsListener.onInterstitialFailed(AdsErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onInterstitialLoaded.");
        }
        // The ad is not displayed here; callers call show() after onInterstitialLoaded().
        isLoaded = true;
        if(interstitialAdsListener != null){
            interstitialAdsListener.onInterstitialLoaded();
        }
        adsActionAnalystics("ads", "load", "interstitial");
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
