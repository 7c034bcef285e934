/*
 * Forwards rectangle ad events to native code. After nativeInit, the object becomes its own
 * listener, and each callback calls the matching native method.
 */
package com.common.android.ads.jni;

import android.content.Context;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.RectAds;
import com.common.android.ads.listener.RectAdsListener;

public class RectAdsJni extends RectAds implements RectAdsListener{

	protected RectAdsJni(Context context) {
		super(context);
		nativeInit();
		super.setAdsListener(this);
	}
	public static RectAds getInstance(Context context) {
		// Lazily creates one shared instance; afterwards the context argument has no effect.
		if(instance==null)
			instance = new RectAdsJni(context);
		return instance;
	}

	@Override
	public void setAdsListener(RectAdsListener listener) {
		// This override keeps the object as the listener whatever is passed, so an outside
		// listener cannot take native code's place.
		super.setAdsListener(this);
	}
	@Override
	public void onRectLoaded() {
		nativeOnRectLoaded();		
	}
	@Override
	public void onRectFailed(AdsErrorCode detail) {
		nativeOnRectFailed(detail.toString());
	}
	
	@Override
	public void onRectClicked() {
		nativeOnRectClicked();		
	}
	@Override
	public void onRectCollapsed() {
		nativeOnRectCollapsed();		
	}
	@Override
	public void onRectExpanded() {
		nativeOnRectExpanded();		
	}
	
	//The native function  
	public native void nativeInit();
	public native void nativeOnRectLoaded();
	public native void nativeOnRectFailed(String detail);
	public native void nativeOnRectClicked();
	public native void nativeOnRectCollapsed();
	public native void nativeOnRectExpanded();
}
