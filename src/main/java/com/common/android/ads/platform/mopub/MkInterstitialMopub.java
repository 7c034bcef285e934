/*
 * Wraps a MoPub full-screen interstitial for an Activity as a shared instance. preload destroys
 * any previous MoPubInterstitial, builds a new one with a device-dependent ad unit and loads it on
 * the UI thread. show displays the ad when the SDK reports it ready and otherwise starts a load.
 * The SDK's listener callbacks keep isLoaded and isAdsShowing current and forward events to the
 * app's listener and to analytics. A dismissal clears the showing flag after a short delay and
 * loads the next ad at once.
 */
package com.common.android.ads.platform.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.tools.AdsTools;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MkInterstitialMopub extends BaseInterstitial implements MoPubInterstitial.InterstitialAdListener{

    private static String TAG = "MkInterstitialMopub";
    private MoPubInterstitial mopubInterstitial;
    private static MkInterstitialMopub instance;
    
    
    /**
     * The constructor builds no ad object, so mopubInterstitial stays null until the first
     * preload. A show before any preload therefore falls through to preload.
     */
    private MkInterstitialMopub(Context context){
    	super(context);
    }
    
    /**
     * Another Activity than the one held, such as one recreated on rotation, gets a new instance
     * built on it.
     */
    public static MkInterstitialMopub getInstance(Context context){
    	// A non-Activity context never replaces an existing instance; it only creates one when
    	// none exists.
    	if(instance == null || (context instanceof Activity && instance.context != context)){
    		instance = new MkInterstitialMopub(context);
    	}
    	
    	return instance;
    }


    
    /**
     * Builds a new MoPubInterstitial and registers this wrapper as its listener each time it is
     * called, so the held context must be an Activity. In the shown code only preload calls it,
     * after destroying the previous object.
     */
    public void initInterstitial(){
    	String adId;
    	if (AdsTools.isTablet(context)) {
    		adId = AdsTools.getMetaData(context, "MoPub_tablet_fullscreen");
        }else{
        	adId = AdsTools.getMetaData(context, "MoPub_phone_fullscreen");
        }
    	setAdId(adId);
    	mopubInterstitial = new MoPubInterstitial((Activity)context,adId);
    	mopubInterstitial.setInterstitialAdListener(this);
    }
    

    
    /**
     * Preload an interstitial ad which can be displayed lately.
     */
    public void preload() {
    	if (isDebug) {
            Log.i(TAG, "JavaLog preload Interstitial ads.");
        }
    	// Cleared on the calling thread before anything is posted, so isPreloaded reports false
    	// from the moment a reload starts, including when the context is null.
    	isLoaded = false;
    	if(null == this.context){
    		return;
    	}
    	
    	((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Each preload replaces the SDK object rather than reloading it, and the old one
				// is destroyed first.
				if(null != mopubInterstitial){
					mopubInterstitial.destroy();
				}
			
				initInterstitial();
				mopubInterstitial.load();
			}
		});
    	
    	
        // The request is logged as soon as the load is posted, not when the SDK starts loading.
        adsActionAnalystics("ads", "request", "interstitial");
    }

    /**
     * Check if the interstitial ad is preloaded and ready to be shown.
     */
    public boolean isPreloaded() {
    	return isLoaded;
    }

    /**
     * Shows the ad if it is ready, otherwise starts preloading it.
     * @return True if the ad is shown or already showing.
     */
    public boolean show() {
    	if (this.isDebug) {
    		Log.i(TAG, "JavaLog show Interstitial ads.");
    	}
    	
        if(isAdsShowing){
            return true;
        }
        // Readiness comes from the SDK's isReady and not from isLoaded, so the loaded flag alone
        // does not let show proceed.
        if (null != mopubInterstitial && mopubInterstitial.isReady() && null != this.context){
        	((Activity)context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mopubInterstitial.show();
				}
			});
            // Returns true once the show is posted; isAdsShowing is set only when
            // onInterstitialShown arrives.
            return true;
        } else {
            // nope? preload it then
            preload();
            return false;
        }
    }
    
    
    /**
     * Set whether to show the preloaded ads automatically.
     * @param isAuto
     */
    public void setAutoShow(boolean isAuto){
    	this.isAutoShow = isAuto;
    }
    
    /**
     * Get whether the preloaded ads shows automatically.
     */
    public boolean isAutoShow(){
    	return this.isAutoShow;
    }
    
    /**
     * Destroys the SDK object but keeps both the reference and the singleton; a later preload
     * replaces the object with a new one.
     */
    public void onDestroy(){
    	if(null!= this.mopubInterstitial){
    		this.mopubInterstitial.destroy();
    	}
    }

    
    /*
     * InterstitialAdListener implementation
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    	if (this.isDebug) {
    		Log.i(TAG, "JavaLog onInterstitialLoaded.");
    	}
    	
        isLoaded = true;
        if(this.interstitialAdsListener != null){
        	this.interstitialAdsListener.onInterstitialLoaded();
        }
        
        adsActionAnalystics("ads", "load", "interstitial");
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    	if (this.isDebug) {
    		Log.i(TAG, "JavaLog onInterstitialFailed errcode: "+ errorCode.toString());
    	}
    	// isLoaded drops before the listener is told, so a listener that calls isPreloaded sees
    	// false. Each MoPub code maps to the AdsErrorCode of the same name, and any other code
    	// maps to UNSPECIFIED.
    	isLoaded = false;
    	if(this.interstitialAdsListener != null){
        	switch(errorCode){
        	case NO_FILL:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.NO_FILL);
        		break;
        	case CANCELLED:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.CANCELLED);
        		break;
        	case ADAPTER_NOT_FOUND:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.ADAPTER_NOT_FOUND);
        		break;
        	case NETWORK_INVALID_STATE:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.NETWORK_INVALID_STATE);
        		break;
        	case NETWORK_NO_FILL:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.NETWORK_NO_FILL);
        		break;
        	case NETWORK_TIMEOUT:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.NETWORK_TIMEOUT);
        		break;
        	case SERVER_ERROR:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.SERVER_ERROR);
        		break;
        	case UNSPECIFIED:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.UNSPECIFIED);
        		break;
        	case VIDEO_CACHE_ERROR:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.VIDEO_CACHE_ERROR);
        		break;
        	case VIDEO_DOWNLOAD_ERROR:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.VIDEO_DOWNLOAD_ERROR);
        		break;
        	case VIDEO_NOT_AVAILABLE:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.VIDEO_NOT_AVAILABLE);
        		break;
        	case VIDEO_PLAYBACK_ERROR:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.VIDEO_PLAYBACK_ERROR);
        		break;
        	default:
        		this.interstitialAdsListener.onInterstitialFailed(AdsErrorCode.UNSPECIFIED);
        		break;
        	}
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    	if (this.isDebug) {
    		Log.i(TAG, "JavaLog onInterstitialShown.");
    	}
    	// From here until 300 ms after dismissal, show returns true without posting anything.
    	isAdsShowing = true;
        if(this.interstitialAdsListener != null){
        	this.interstitialAdsListener.onInterstitiaExpanded();
        }
        
        adsActionAnalystics("ads", "impression", "interstitial");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
    	if (this.isDebug) {
    		Log.i(TAG, "JavaLog onInterstitialClicked.");
    	}
        if(this.interstitialAdsListener != null){
        	this.interstitialAdsListener.onInterstitialClicked();
        }
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        isLoaded = false;
        if (this.isDebug) {
        	Log.i(TAG, "JavaLog onInterstitialDismissed.");
        }
        // The 300 ms delay keeps isAdsShowing true briefly after the ad closes, and the collapse
        // callback arrives only after it. new Handler() uses the calling thread's Looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isAdsShowing = false;
				if(MkInterstitialMopub.this.interstitialAdsListener != null){
		        	MkInterstitialMopub.this.interstitialAdsListener.onInterstitiaCollapsed();
		        }
			}
		}, 300);
        
        // The next ad is requested at once while the 300 ms delay is still running, so isLoaded
        // may become true before the listener hears of the collapse.
        adsActionAnalystics("ads", "collapse", "interstitial");
        // load the next interstitial right away
        preload();
    }
}
