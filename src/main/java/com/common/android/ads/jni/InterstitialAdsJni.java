/*
 * Forwards interstitial ad events to native code. The constructor calls nativeInit, then installs
 * the object as its own listener, and each callback calls one matching native method, with
 * failures sent as text.
 */
package com.common.android.ads.jni;

import android.content.Context;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.InterstitialAds;
import com.common.android.ads.listener.InterstitialAdsListener;

public class InterstitialAdsJni extends InterstitialAds implements InterstitialAdsListener {
	
	protected InterstitialAdsJni(Context context) {
		super(context);
		// nativeInit is not guarded, so an UnsatisfiedLinkError here aborts construction and
		// getInstance never assigns instance.
		nativeInit();
		super.setAdsListener(this);	
	}
	
	public static InterstitialAds getInstance(Context context) {
		if(instance==null)
			instance = new InterstitialAdsJni(context);
		return instance;
	}
	
	@Override
	public void setAdsListener(InterstitialAdsListener listener) {
		// Any listener passed in is discarded and this object stays the listener.
		super.setAdsListener(this);
	}
	@Override
	public void onInterstitialLoaded() {
		nativeOnInterstitialLoaded();
		
	}
	@Override
	public void onInterstitialFailed(AdsErrorCode detail) {
		nativeOnInterstitialFailed(detail.toString());
	}
	@Override
	public void onInterstitiaExpanded() {
		nativeOnInterstitialExpanded();	
	}
	@Override
	public void onInterstitiaCollapsed() {
		nativeOnInterstitialCollapsed();

	}
	@Override
	public void onInterstitialClicked() {
		nativeOnInterstitialClicked();	
	}
	
	protected native void nativeInit() ;

	protected native void nativeOnInterstitialLoaded() ;
	protected native void nativeOnInterstitialFailed(String errMsg) ;
	protected native void nativeOnInterstitialExpanded() ;
	protected native void nativeOnInterstitialCollapsed() ;
	protected native void nativeOnInterstitialClicked() ;

}
