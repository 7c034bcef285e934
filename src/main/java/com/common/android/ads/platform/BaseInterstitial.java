/*
 * Holds shared state for full-screen ad types: the context, ad id, load and debug flags, and one
 * listener per type, while subclasses supply loading, showing and teardown through abstract
 * methods. Analytics events go out as a three-entry map only when an analytics listener is set.
 */
package com.common.android.ads.platform;

import android.content.Context;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.listener.InterstitialAdsListener;
import com.common.android.ads.listener.RewardedAdsListener;

import java.util.HashMap;

public abstract class BaseInterstitial {

	/**
	 * Key names for the reward app id and security token values.
	 */
	public static final String REWARD_APP_ID            = "Reward_APPID";
    public static final String REWARD_SECURITY_TOKEN    = "Reward_SecurityToken";

    /**
     * Key names for the app id, the app signature, and the phone and tablet full-screen ad
     * variants.
     */
    public static final String APP_ID_KEY				= "AppID";
    public static final String APP_SIGNATURE			= "AppSignature";
    public static final String PHONE_FULL_SCREEN_KEY	= "MoPub_phone_fullscreen";
    public static final String TABLET_FULL_SCREEN_KEY	= "MoPub_tablet_fullscreen";
	
	protected Context context;
	protected boolean bLoading					= false; 
	protected boolean isLoaded;
	protected boolean isAutoShow;
	protected boolean isDebug					= false;
	
	protected String adId;
	/**
	 * Static, so one flag is shared by every instance of every subclass in the process.
	 */
	protected static boolean isAdsShowing		= false;
	
	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public boolean isLoad() {
		return isLoaded;
	}

	/**
	 * This public setter lets callers mark the ad loaded or unloaded directly, changing what
	 * isLoad reports.
	 */
	public void setLoad(boolean isLoad) {
		this.isLoaded = isLoad;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	protected AdsAnalyticsListener adsAnalyticsListener;
	protected InterstitialAdsListener interstitialAdsListener;
	protected CrosspromoAdsListener crosspromoAdsListener;
	protected RewardedAdsListener rewardedAdsListener;
	
	/**
	 * Starts with auto-show off, nothing loaded and debug off; the isDebug initializer is repeated
	 * here.
	 */
	protected BaseInterstitial(Context context) {
		this.context	= context;
		isAutoShow		= false;
		isLoaded		= false;
		isDebug			= false;
	}

	public AdsAnalyticsListener getAdsAnalyticsListener() {
		return adsAnalyticsListener;
	}

	public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener) {
		this.adsAnalyticsListener = adsAnalyticsListener;
	}

	public abstract void setAutoShow(boolean autoShow);
	public abstract void initInterstitial();
	public abstract boolean isPreloaded();
	public abstract boolean isAutoShow();
	public abstract void preload();
	public abstract boolean show();
	public abstract void onDestroy();
	
	public InterstitialAdsListener getInterstitialAdsListener() {
		return interstitialAdsListener;
	}
	public void setInterstitialAdsListener(
			InterstitialAdsListener interstitialAdsListener) {
		this.interstitialAdsListener = interstitialAdsListener;
	}
	
	public CrosspromoAdsListener getCrosspromoAdsListener() {
		return crosspromoAdsListener;
	}

	public void setCrosspromoAdsListener(CrosspromoAdsListener crosspromoAdsListener) {
		this.crosspromoAdsListener = crosspromoAdsListener;
	}
	
	public RewardedAdsListener getRewardedAdsListener() {
		return rewardedAdsListener;
	}

	public void setRewardedAdsListener(RewardedAdsListener rewardedAdsListener) {
		this.rewardedAdsListener = rewardedAdsListener;
	}
	
	/**
	 * Uses the same map layout as the banner version: keys Category, Action and Label, built fresh
	 * per call, and dropped when no listener is set.
	 */
	protected void adsActionAnalystics(String category,String action,String label) {
		if(adsAnalyticsListener != null){
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put( "Category", category);
			tmpMap.put(   "Action", action);
			tmpMap.put(    "Label", label);
			adsAnalyticsListener.onAdsAnalytics(tmpMap);
		}
	}
}
