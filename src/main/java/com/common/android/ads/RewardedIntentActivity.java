/*
 * Hosts the rewarded video for the RewardedAds singleton: onCreate fetches it and finishes if none
 * exists, the first onResume launches its ad intent with request code 1024 and tells the listener
 * the ad expanded, and onActivityResult clears the preload state, may call onRewarded, then
 * finishes. AdColony is resumed and paused with this activity when configured.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jirbo.adcolony.AdColony;

public class RewardedIntentActivity extends Activity {
    private RewardedAds rewardAdsInstance;
    /**
     * Stops the ad from launching again when this activity resumes after the ad activity returns.
     */
    private boolean firstResumeFlag = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardAdsInstance = RewardedAds.getInstance();
        if(rewardAdsInstance == null){
            this.finish();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
	    if(AdColony.isConfigured()){
            AdColony.resume(this);
        }
        if(firstResumeFlag){
            startActivityForResult(rewardAdsInstance.getAdsIntent(), 1024);
            if(rewardAdsInstance.getAdsListener() != null) rewardAdsInstance.getAdsListener().onRewardedExpanded();
        }
        
        firstResumeFlag = false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if(AdColony.isConfigured()){
            AdColony.pause();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RewardedAds.isPreloaded then reports false until the load flag is set again.
        rewardAdsInstance.setPreloadState(false);
        Log.i(getClass().getName(), "JavaLog RewardedIntentActivity onActivityResult() is called!!!");
        if (data != null) {
            String status = data.getStringExtra("ENGAGEMENT_STATUS");
            // A missing status extra also gives null here, which differs from the literal, so the
            // listener is called.
            if(!"CLOSE_FINISHED".equals(status)){
                if(rewardAdsInstance.getAdsListener() != null) rewardAdsInstance.getAdsListener().onRewarded("",-1 ,true);
            }
        }
        this.finish();
    }
    
}
