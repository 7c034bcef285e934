/*
 * Wraps the Fyber rewarded-video SDK behind the shared interstitial base as one process-wide
 * instance. preload builds a rewarded-video requester chained to a virtual-currency requester and
 * sends a request on the UI thread. The SDK then answers through the RequestCallback methods,
 * which store the ad Intent and mark it loaded, schedule a delayed retry, or report failure. show
 * launches RewardedIntentActivity once an Intent is held. The currency callbacks report the reward
 * or an error, clear the held Intent and, after a short delay, signal that the ad closed, while
 * the base-class flags isLoaded, bLoading and isAdsShowing decide which steps run.
 */
package com.common.android.ads.platform.fyber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.RewardedIntentActivity;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.tools.AdsTools;
import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.fyber.utils.FyberLogger;

public class MkRewardedFyber extends BaseInterstitial implements RequestCallback ,VirtualCurrencyCallback{
	/**
	 * Number of delayed retries allowed after the SDK reports no ad; onAdNotAvailable shows how
	 * the count is traced.
	 */
	protected static final int MAX_REQUEST_TIMES = 4;
    protected RewardedVideoRequester rewardAdsRequester;
    /**
     * Retries made so far by onAdNotAvailable, compared with MAX_REQUEST_TIMES to choose between
     * retrying and reporting failure.
     */
    protected int request_times = 0;
    /**
     * Passed to the listener as the skipped flag in onSuccess, which first sets it to false.
     */
    protected boolean isSkipped = false;


    /**
     * Ad Intent handed over by onAdAvailable. show refuses to launch while it is null, and both
     * currency callbacks clear it, so each showing needs a fresh load.
     */
    protected Intent intent = null;
    
    
    private static MkRewardedFyber instance;
    private static String TAG = "MkRewardedFyber";
    
    
    private MkRewardedFyber(Context context){
    	super(context);
    	initInterstitial();
    }

    /**
     * The first caller's context is kept for the life of the instance, and later calls return the
     * same object whatever context they pass. That first context must be an Activity, because the
     * constructor runs initInterstitial, which casts it.
     */
    public static MkRewardedFyber getInstance(Context context){
    	if(instance == null){
    		instance = new MkRewardedFyber(context);
    	}
    	return instance;
    }
    
    
    public Intent getIntent(){
    	return this.intent;
    }


    /**
     * Reads the app id and security token from the app's meta-data and starts the Fyber SDK with
     * them. The combined string given to setAdId only labels this wrapper; the SDK receives appId
     * and securityToken separately.
     */
    public void initInterstitial(){
    	String appId = AdsTools.getMetaData(context, "Reward_APPID");
    	String securityToken = AdsTools.getMetaData(context, "Reward_SecurityToken");
    	String adId = "Reward_APPID:" + appId + " Reward_SecurityToken:" + securityToken;
        setAdId(adId);
        Fyber.with(appId, (Activity)context).withSecurityToken(securityToken).start().notifyUserOnCompletion(false);
    }
    
    @Override
	public void preload() {
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog preload Rewarded ads.");
    	}
    	
        if(null == this.context){
            return;
        }
        
        ((Activity)this.context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The requester is built once and reused by later preloads and by the retry in
				// onAdNotAvailable. Chaining the currency requester routes reward results to
				// onSuccess and onError here.
				if (null == rewardAdsRequester) {
					VirtualCurrencyRequester currencyRequester = VirtualCurrencyRequester.create(MkRewardedFyber.this);
	                rewardAdsRequester = RewardedVideoRequester.create(MkRewardedFyber.this).withVirtualCurrencyRequester(currencyRequester);
	            }
	            // skip a new request while a delayed retry is pending
	            if (!bLoading) {
	                rewardAdsRequester.request(context);
					// A new request invalidates any earlier load until onAdAvailable sets the flag
					// again.
					isLoaded = false;
	            }
			}
		});
        // The request is counted for analytics on the calling thread, even when the posted block
        // skips it because a retry is pending.
        this.adsActionAnalystics("ads", "request", "rewarded");
    }

    /**
     * Check if the rewarded ad is preloaded and ready to be shown.
     */
    public boolean isPreloaded() {
    	return this.isLoaded;
    }

    /**
     * Shows the ad if it is loaded, otherwise starts preloading it.
     * @return True if the ad is shown or already showing.
     */
    public boolean show() {
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog show Rewarded ads.");
    	}
    	
        // While an ad is on screen, another show counts as success without starting a second
        // activity.
        if(isAdsShowing){
            return true;
        }
        // Needs the intent from onAdAvailable as well as isLoaded.
        if (this.isLoaded && this.intent != null && null != this.context) {
        	((Activity)this.context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
		            // RewardedIntentActivity is started instead of the SDK intent, and reads it back
		            // through RewardedAds.getAdsIntent().
		            Intent myIntent = new Intent(MkRewardedFyber.this.context, RewardedIntentActivity.class);
		            MkRewardedFyber.this.context.startActivity(myIntent);
				}
			});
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
    
    public void onDestroy(){
        
    }

    
    @Override
    public void setDebug(boolean isDebug){
        super.setDebug(isDebug);
        // Besides the base-class flag, the Fyber SDK's own logging follows the same setting.
        FyberLogger.enableLogging(isDebug);
    }

	@Override
	public void onAdAvailable(Intent intent) {
		// Success ends loading: the Intent is kept for show, the listener hears of the load, and
		// bLoading is cleared so the next preload may send a request.
		this.intent = intent;
		if(this.isDebug){
			Log.i(TAG, "JavaLog onRewardedVideoLoadSuccess.");
		}
		if(this.rewardedAdsListener != null){
			this.rewardedAdsListener.onRewardedLoaded();
		}
		
		this.adsActionAnalystics("ads", "load", "rewarded");
        isLoaded = true;
        bLoading = false;
	}

	@Override
	public void onAdNotAvailable(AdFormat adFormat) {
		// With MAX_REQUEST_TIMES at 4, counts 0 through 3 each schedule one retry 5 seconds later
		// and raise the count. The next not-available answer, arriving at count 4, reports
		// UNSPECIFIED to the listener and stops retrying.
		if(request_times >= MAX_REQUEST_TIMES){
			if(this.isDebug){
				Log.i(TAG, "JavaLog: rewarded video is not available with an error");
			}
			if(this.rewardedAdsListener != null){
				this.rewardedAdsListener.onRewardedFailed(AdsErrorCode.UNSPECIFIED);
			}
			bLoading = false;
		}else{
			// Set while the retry is pending so that preload does not send a second request
			// alongside it.
			bLoading = true;
			if(this.isDebug){
				Log.i(TAG, "JavaLog: rewarded video is not available ,will try to reload it after 5sec. " + adFormat.toString());
			}
			// new Handler() binds to the calling thread's Looper, so the retry runs on whichever
			// thread delivered this callback.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					rewardAdsRequester.request(MkRewardedFyber.this.context);
				}
			}, 5000);
			isLoaded = false;
			request_times++;
		}
	}


    @Override
    public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
    	if(this.rewardedAdsListener != null){
    		// A failed currency lookup is reported as a reward named error, with amount -1 and
    		// skipped set to true. It is then cleaned up the same way as onSuccess.
    		this.rewardedAdsListener.onRewarded("error", -1, true);
    	}
        isLoaded = false;
        intent = null;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isAdsShowing = false;
				if(MkRewardedFyber.this.rewardedAdsListener != null){
					MkRewardedFyber.this.rewardedAdsListener.onRewardedCollapsed();
				}
			}
		}, 300);
    }

    @Override
    public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
    	if(this.isDebug){
    		Log.i(TAG, "JavaLog onRewarded.");
    		Log.i(TAG, "JavaLog Reward name : "+ virtualCurrencyResponse.getCurrencyName());
    		Log.i(TAG, "JavaLog Reward amount : "+  virtualCurrencyResponse.getDeltaOfCoins());
    	}
    	// Reset here so that every successful reward reaches the listener as not skipped.
    	isSkipped = false;
    	if(this.rewardedAdsListener != null){
    		// getDeltaOfCoins is narrowed by the int cast before the listener sees it.
    		this.rewardedAdsListener.onRewarded(virtualCurrencyResponse.getCurrencyName(), (int)virtualCurrencyResponse.getDeltaOfCoins(), MkRewardedFyber.this.isSkipped);
    	}
    	
    	this.adsActionAnalystics("ads", "collapse", "rewarded");
        isLoaded = false;
        intent = null;
        // After 300 ms, isAdsShowing is cleared and the listener is told the ad collapsed. Until
        // then, show keeps returning true without launching anything.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isAdsShowing = false;
				if(MkRewardedFyber.this.rewardedAdsListener != null){
					MkRewardedFyber.this.rewardedAdsListener.onRewardedCollapsed();
				}
			}
		}, 300);
    }

    
    @Override
    public void onRequestError(RequestError requestError) {
        // A request error clears both flags and reports failure at once, with no retry, unlike
        // onAdNotAvailable.
        isLoaded = false;
        bLoading = false;
        if(this.isDebug){
        	Log.i(TAG, "JavaLog onRewardedVideoLoadFailure errorCode: "+ requestError.toString());
        }
        if(this.rewardedAdsListener != null){
        	this.rewardedAdsListener.onRewardedFailed(AdsErrorCode.UNSPECIFIED);
        }
    }


}
