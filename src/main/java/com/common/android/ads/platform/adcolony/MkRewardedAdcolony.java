/*
 * Wraps the AdColony SDK as one shared rewarded-video source behind BaseInterstitial. Construction
 * configures the SDK once from manifest meta-data, registers this object for ad availability and
 * reward events, and forwards activity pause and resume to the SDK. preload reports an already
 * ready ad through notifyRewardLoaded or builds a fresh ad object, and availability changes can
 * also mark the ad loaded. show plays the ad on the UI thread while isLoaded is set. SDK callbacks
 * then send expanded, reward, collapse, retry and failure events to rewardedAdsListener, using the
 * isLoaded and isAdsShowing flags of the base class to gate later show calls.
 */
package com.common.android.ads.platform.adcolony;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.tools.AdsTools;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

public class MkRewardedAdcolony extends BaseInterstitial implements AdColonyAdAvailabilityListener, AdColonyV4VCListener, AdColonyAdListener, Application.ActivityLifecycleCallbacks {

	private final String TAG = "MkRewardedAdcolony";
	
	/**
	 * Keys looked up with AdsTools.getMetaData to get the AdColony app and zone ids.
	 */
	public final static String ADCOLONY_APPID = "Adcolony_AppId";
	public final static String ADCOLONY_ZONEID = "Adcolony_ZoneId";
	
	/**
	 * Lazily created shared instance; only the context passed on the first getInstance call is
	 * used.
	 */
	private static MkRewardedAdcolony  instance = null;
	private String appid = null;
	private String zoneid = null;
	
	/**
	 * Set true on skip or cancel and false on a successful reward; passed as the last argument of
	 * onRewarded.
	 */
	protected boolean isSkipped;
	/**
	 * Counts retries scheduled after no-fill or not-shown attempts; it is only incremented in this
	 * class, and once it reaches MAX_REQUEST_TIMES (4) the next such failure reports
	 * onRewardedFailed instead of scheduling another retry.
	 */
	protected int request_times  = 0;
	protected final static int MAX_REQUEST_TIMES = 4;
	
    private AdColonyV4VCAd adColonyV4VCAd;
     	
	/**
	 * Lifecycle callbacks are only registered and AdColony only configured when the context is an
	 * Activity; with any other context, pause and resume are never forwarded and no ad loads.
	 */
	private MkRewardedAdcolony(Context context) {
		super(context);
		//As an ActivityLifecycleCallbacks.
		if (context!=null && context instanceof Activity) {
			((Activity)context).getApplication().registerActivityLifecycleCallbacks(this);
		}
		
		// The SDK is configured before the ad object is built.
		adcolonyConfigure();
		initInterstitial();
	}
	
	public static MkRewardedAdcolony getInstance(Context context){
		
		if (instance == null) {
			
			instance = new MkRewardedAdcolony(context);

		}
		
		return instance;
	}

	@Override
	public void initInterstitial() {
		 // Replaces any previous ad object; the new one reports its reward events to this
		 // instance.
		 adColonyV4VCAd = new AdColonyV4VCAd().withListener(this);
	}

	@Override
	public void preload() {
		
		if (isDebug) {
			Log.i (TAG,"JavaLog Rewarded ads preload()");
		}

		// Work is only done with an Activity context, because the check runs on that activity's UI
		// thread.
		synchronized (this) {
			if(context instanceof Activity)
				((Activity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {

							if (adColonyV4VCAd != null) {
								// A ready ad is reported as loaded at once; otherwise a new ad
								// object is built, and readiness can then arrive through
								// onAdColonyAdAvailabilityChange.
								if(adColonyV4VCAd.isReady())
									notifyRewardLoaded();
								else {
									initInterstitial();
								}
													
							}else {
								if (adColonyV4VCAd == null) {
									initInterstitial();
								}
								adsActionAnalystics("ads", "request", "rewarded");
							}
						}
					});
		}

	}

	@Override
	public boolean isPreloaded() {
		return isLoaded;
	}

	@Override
	public boolean show() {
		
		if (isDebug) {
			Log.i (TAG, "Javalog show Rewarded ads");
		}
		
		// A show already in progress counts as success and starts nothing new.
		if (isAdsShowing) {
			return true;
		}
		
		// isLoaded is set by notifyRewardLoaded and onAdColonyAdStarted and cleared by
		// notifyRewardCollapsed or a failed attempt; the context is cast to Activity here.
		if(isLoaded && context != null){
				((Activity)context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						initInterstitial();
						if(adColonyV4VCAd.isReady())
							adColonyV4VCAd.show();
					}
				});
				return true;
		}else{
			// Without a loaded ad a load is requested, and false tells the caller nothing was
			// shown.
			preload();
			return false;
		}
	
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
	 * Guarded by AdColony.isConfigured and an Activity context, so once the SDK is configured
	 * later calls leave appid, zoneid and the ad id untouched; the recorded ad id looks like
	 * "Adcolony_AppId:<app>;Adcolony_ZoneId:<zone>".
	 */
	private void adcolonyConfigure() {

		if(!AdColony.isConfigured() && context instanceof Activity){

			appid = AdsTools.getMetaData(context, ADCOLONY_APPID);
			zoneid = AdsTools.getMetaData(context, ADCOLONY_ZONEID);
			String adinfo = ADCOLONY_APPID + ":" + appid + ";" + ADCOLONY_ZONEID + ":" + zoneid;
			setAdId(adinfo);
			
			AdColony.configure((Activity)context, "version:1.1,store:google", appid,zoneid);
			AdColony.addAdAvailabilityListener(this);
			AdColony.addV4VCListener(this);

		}
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone) {
		
		// Only a change to available is acted on; losing availability leaves isLoaded as it is.
		if (available) {
			notifyRewardLoaded();
		}
	}

	/**
	 * One attempt can hit several branches: shown leads to a collapse, no fill or not shown leads
	 * to a retry or a failure, and skip or cancel leads to an onRewarded call plus another
	 * collapse.
	 */
	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		
		if (ad.shown()) {
			notifyRewardCollapsed();
		}
		
		if(ad.noFill() || ad.notShown()){
			
			isLoaded = false;
			// Example: four failures raise request_times from 0 to 4, each scheduling a retry; the
			// fifth failure sees 4 >= 4, reports UNSPECIFIED and returns before the skip check.
			if (request_times >= MAX_REQUEST_TIMES) {
				if (isDebug) {
					Log.i (TAG, "JavaLog: rewarded video is not available with an error");
				}
				
				if(rewardedAdsListener != null)
					rewardedAdsListener.onRewardedFailed(AdsErrorCode.UNSPECIFIED);
				return;
			}
			if (isDebug) {
			   Log.i (TAG, "JavaLog: rewarded video is not available ,will try to reload it after 5sec. ");
			}
			// The retry runs preload on the main thread five seconds later.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					preload();				
				}
			}, 5000);
			
			request_times ++ ;
		}
		// A skipped or canceled ad is reported with an empty name and amount -1 so the caller can
		// withhold the reward.
		if(ad.skipped() ||(ad.canceled())){
			isSkipped = true;
			
			if(rewardedAdsListener != null){
				rewardedAdsListener.onRewarded("", -1, isSkipped);
			}
			
			notifyRewardCollapsed();
		}
	}
	
	
	/**
	 * isLoaded is cleared and the collapse is logged at once, but isAdsShowing only drops when the
	 * task posted for 300 ms later runs, so show keeps returning true until then.
	 */
	private void notifyRewardCollapsed() {

		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				if (isDebug) {
					Log.i(TAG, "JavaLog: rewarded video collposed");
				}
				isAdsShowing = false;
				if (rewardedAdsListener != null) {
					rewardedAdsListener.onRewardedCollapsed();
				}
			}
		},300);
		
		adsActionAnalystics("ads", "collapse", "rewarded");
		isLoaded = false;
	
	}
	
	/**
	 * Reached both from preload and from availability changes, so the listener can hear
	 * onRewardedLoaded from either path.
	 */
	private void notifyRewardLoaded() {
		if (isDebug) {
			Log.i(TAG, "JavaLog onRewardedVideoLoadSuccess.");
		}
		if(rewardedAdsListener != null)
			rewardedAdsListener.onRewardedLoaded();
		adsActionAnalystics("ads", "load", "rewarded");
		isLoaded = true;
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		if (isDebug) {
			Log.i(TAG, "JavaLog onRewardedVideoExpanded.");
		}
		if(rewardedAdsListener != null)
			rewardedAdsListener.onRewardedExpanded();
		adsActionAnalystics("ads", "impression", "rewarded");
		// isLoaded stays true while the ad is showing, until notifyRewardCollapsed clears it.
		isLoaded = true;
		isAdsShowing = true;
	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward adColonyV4VCReward) {
		
		// Only a successful reward clears isSkipped and is forwarded with the SDK's name and
		// amount; an unsuccessful one is ignored.
		if (adColonyV4VCReward.success()) {
			if (isDebug) {
				Log.i(TAG, "JavaLog onRewarded.");
				Log.i(TAG, "JavaLog Reward name : "+adColonyV4VCReward.name());
				Log.i(TAG, "JavaLog Reward amount : "+adColonyV4VCReward.amount());
			}
			isSkipped = false;

			if(rewardedAdsListener != null)
				rewardedAdsListener.onRewarded(adColonyV4VCReward.name(), adColonyV4VCReward.amount(), isSkipped);
			adsActionAnalystics("ads", "reward","rewarded");
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}


	@Override
	public void onActivityStarted(Activity activity) {
	}


	/**
	 * The callbacks are registered on the Application, so any activity of the app resuming or
	 * pausing drives these SDK calls.
	 */
	@Override
	public void onActivityResumed(Activity activity) {
		Log.d(TAG, "onActivityResumed->AdColony.resume()");
		AdColony.resume(activity);
	}


	@Override
	public void onActivityPaused(Activity activity) {
		// When your app goes to background, pause AdColony
		Log.d(TAG, "onActivityPaused->AdColony.pause()");
		AdColony.pause();
	}


	@Override
	public void onActivityStopped(Activity activity) {
	}


	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
	}


	@Override
	public void onActivityDestroyed(Activity activity) {
	}

}
