/*
 * Forwards native-format banner ad events to native code. The object registers with nativeInit,
 * then listens to itself, so load, failure, expand, collapse and click each call one native
 * method.
 */
package com.common.android.ads.jni;

import android.content.Context;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.NativeBannerAds;
import com.common.android.ads.listener.NativeAdsListener;

public class NativeBannerAdsJni extends NativeBannerAds implements NativeAdsListener {

	protected NativeBannerAdsJni(Context context) {
		super(context);
		nativeInit();
		super.setAdsListener(this);
	}

	public static NativeBannerAds getInstance(Context context) {
		// Created only on the first call; the context of later calls is unused.
		if(instance==null) {
			instance = new NativeBannerAdsJni(context);
		}
		return instance;
	}
	
	@Override
	public void onNativeLoaded() {
		nativeOnNativeAdsLoaded();	
	}

	@Override
	public void onNativeFailed(AdsErrorCode detail) {
		// The error code reaches native code as its toString() text; a null detail would throw
		// NullPointerException here.
		nativeOnNativeAdsFailed(detail.toString());
	}

	@Override
	public void onNativeExpanded() {
		nativeOnNativeAdsExpanded();
	}

	@Override
	public void onNativeCollapsed() {
		nativeOnNativeAdsCollapsed();
	}

	@Override
	public void onNativeClicked() {
		nativeOnNativeAdsClicked();
	}
	
	//The native function  
	public native void nativeInit();
	public native void nativeOnNativeAdsLoaded();
	public native void nativeOnNativeAdsFailed(String detail);
	public native void nativeOnNativeAdsClicked();
	public native void nativeOnNativeAdsCollapsed();
	public native void nativeOnNativeAdsExpanded();
}
