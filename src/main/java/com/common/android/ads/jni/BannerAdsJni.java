/*
 * Forwards banner ad events to native code: the object is its own listener, so each callback calls
 * one matching native method, with failure codes passed as text. getInstance lazily builds one
 * shared instance.
 */
package com.common.android.ads.jni;

import android.content.Context;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.BannerAds;
import com.common.android.ads.listener.BannerAdsListener;

public class BannerAdsJni extends BannerAds implements BannerAdsListener{
	protected BannerAdsJni(Context context) {
		super(context);
		
		try {
			// An UnsatisfiedLinkError is caught here so the banner is still built when the native
			// side is not linked.
			nativeInit();
		} catch (UnsatisfiedLinkError e) {
		}
		super.setAdsListener(this);
	}

	public static BannerAds getInstance(Context context) {
		if(instance==null) {
			instance = new BannerAdsJni(context);
		}
		return instance;
	}
	
	@Override
	public void setAdsListener(BannerAdsListener listener) {
		// The passed listener is ignored and this object is reinstalled, so events keep reaching
		// native code.
		super.setAdsListener(this);
	}
	
	@Override
	public void onBannerLoaded() {
		nativeOnBannerLoaded();
	}
	
	public native void nativeOnBannerLoaded();
	public native void nativeInit();

	@Override
	public void onBannerFailed(AdsErrorCode detail) {
		nativeOnBannerFailed(detail.toString());
	}

	@Override
	public void onBannerClicked() {
		nativeOnBannerClicked();
	}

	@Override
	public void onBannerCollapsed() {
		nativeOnBannerCollapsed();
	}

	@Override
	public void onBannerExpanded() {
		nativeOnBannerExpanded();
	}
	
	//The native function  
	public native void nativeOnBannerFailed(String detail);
	public native void nativeOnBannerClicked();
	public native void nativeOnBannerCollapsed();
	public native void nativeOnBannerExpanded();
}
