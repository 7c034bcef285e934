/*
 * Forwards rewarded ad events to native code. The constructor calls nativeInit and installs the
 * object as its own listener, so each callback, including the reward itself, calls one native
 * method.
 */
package com.common.android.ads.jni;

import android.content.Context;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.RewardedAds;
import com.common.android.ads.listener.RewardedAdsListener;

public class RewardedAdsJni extends RewardedAds implements RewardedAdsListener {

	protected RewardedAdsJni(Context context) {
		super(context);
		nativeInit();
		super.setAdsListener(this);	
	}
	public static RewardedAds getInstance(Context context) {
		// The shared instance lives in _instance and is built only on the first call.
		if(_instance==null) {
			_instance = new RewardedAdsJni(context);
		}
		return _instance;
	}
	@Override
	public void onRewardedLoaded() {
		nativeOnRewardedLoaded();
		
	}
	@Override
	public void onRewardedFailed(AdsErrorCode detail) {
		nativeOnRewardedFailed(detail.toString());
		
	}
	@Override
	public void onRewardedExpanded() {
		nativeOnRewardedExpanded();	
	}
	@Override
	public void onRewardedCollapsed() {
		nativeOnRewardedCollapsed();
		
	}
	@Override
	public void onRewardedClicked() {
		nativeOnRewardedClicked();
		
	}
	@Override
	public void onRewarded(String zoneId, int amount, boolean isSkipped) {
		// Zone id, amount and skipped flag are passed on unchanged; no check is made here on
		// amount or isSkipped.
		nativeOnRewarded(zoneId, amount, isSkipped);				
	}
	
	public native void nativeInit();
	
	public native void nativeOnRewardedLoaded();	
	public native void nativeOnRewardedFailed(String errMsg);
	public native void nativeOnRewardedExpanded();	
	public native void nativeOnRewardedCollapsed();	
	public native void nativeOnRewardedClicked();
	public native void nativeOnRewarded(String zoneId, int amount, boolean isSkipped);
	
}
