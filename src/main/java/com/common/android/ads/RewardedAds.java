package com.common.android.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.RewardedAdsListener;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.platform.fyber.MkRewardedFyber;

/**
 * You should call the getInstance method to initial the API before using.
 * </p>
 * <pre>{@code
 *      RewardedAds rewardedAds = RewardedAds.getInstance(context);
 *      rewardedAds.preload();      //Preload video ads
 *      boolean result = rewardedAds.show(); //Make sure the video is ready to watch, and then show video to user
 * }</pre>
 *
 */
public class RewardedAds
{
    /**
     * Static singleton holding the first Context; onDestroy does not clear it.
     */
    protected static RewardedAds _instance;
    private BaseInterstitial mRewarded;
    protected Context context;
    
    protected RewardedAds(Context context){
        this.context = context;
        init();
    }
    
    /**
     * To make it as a singleton
     * @param context
     * @return RewardedAds instance
     */
    public static RewardedAds getInstance(Context context){
        if(_instance == null){
            // Later calls ignore their context argument.
            _instance = new RewardedAds( context );
        }
        return _instance;
    }

    public void init(){
        mRewarded = MkRewardedFyber.getInstance(context);
    }

    /**
     * Returns null, with only an info log, until getInstance(context) has run.
     */
    public static RewardedAds getInstance(){
        if(_instance == null){
            Log.i("RewardedAds", "The instance is null,You should call 'RewardedAds.getInstance(context)' to initialize frist!");
        }
        return _instance;
    }

    /**
     * Set RewardedAdsListener to monitor the video events
     * @param listener
     */
    public void setAdsListener(RewardedAdsListener listener){
      if(mRewarded != null) mRewarded.setRewardedAdsListener(listener);
    }

    public RewardedAdsListener getAdsListener(){
        return mRewarded != null ? mRewarded.getRewardedAdsListener() : null;
    }

    public void preload(){
        if(mRewarded != null) mRewarded.preload();
    }

    /**
     * After preloading,check preloading status at any time
     * @return true means the video is available for showing
     */
    public boolean isPreloaded(){
        return mRewarded != null ? mRewarded.isLoad() : false;
    }

    /**
     * Lets callers mark the video as used; RewardedIntentActivity clears it after each play.
     */
    public void setPreloadState(boolean isLoaded){
        if(mRewarded != null) mRewarded.setLoad(isLoaded);
    }

    public Intent getAdsIntent(){
        // Only the Fyber implementation supplies an intent; any other gives null.
        return mRewarded != null && mRewarded instanceof MkRewardedFyber ? ((MkRewardedFyber)mRewarded).getIntent() : null;
    }

    public boolean show(){
        // False when no video implementation exists; otherwise returns the result from the
        // implementation.
        return mRewarded != null ? mRewarded.show() : false;
    }

    /**
     * After done the loading video ads, if setAutoShow(true) it will display immediately, or sometimes call show() to display
     * @param isAuto true means displaying after done the loading, false means no automatic display
     * @see #show()
     */
    public void setAutoShow(boolean isAuto){
        if(mRewarded != null) mRewarded.setAutoShow(isAuto);
    }

    /**
     * After loading ads, whether it will display immediately
     * @return true means display ads after done the loading, false means no automatic display
     */
    public boolean isAutoShow(){
        return mRewarded != null ? mRewarded.isAutoShow() : false;
    }

    /**
     * For developers to test with
     * @param isDebug
     */
    public void setDebugMode(boolean isDebug){
        if(mRewarded != null) mRewarded.setDebug(isDebug);
    }

    public void onDestroy(){
        if(mRewarded != null){
            mRewarded.onDestroy();
        }
    }

    /**
     * Set the listener to track the event of my ads
     * @param adsAnalyticsListener AdsAnalyticsListener
     * @see #setAdsListener(RewardedAdsListener)
     */
    public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener){
        if(mRewarded != null){
            mRewarded.setAdsAnalyticsListener(adsAnalyticsListener);
        }
    }
}
