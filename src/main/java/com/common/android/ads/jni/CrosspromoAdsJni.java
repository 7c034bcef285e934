/*
 * Forwards cross-promotion ad events to native code. nativeInit runs in the constructor, then the
 * object installs itself as its own listener, so every callback maps to one native method.
 * Failures arrive as the error code's toString() text.
 */
package com.common.android.ads.jni;

import android.content.Context;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.CrosspromoAds;
import com.common.android.ads.listener.CrosspromoAdsListener;

public class CrosspromoAdsJni extends CrosspromoAds implements CrosspromoAdsListener {

	protected CrosspromoAdsJni(Context context) {
		super(context);
		nativeInit();
		super.setAdsListener(this);	
	}
	public static CrosspromoAds getInstance(Context context) {
		// Later calls return the existing instance and ignore their context argument.
		if(instance==null)
			instance = new CrosspromoAdsJni(context);
		return instance;
	}
	@Override
	public void onCrosspromoLoaded() {
		nativeOnCrosspromoLoaded();
	}
	@Override
	public void onCrosspromoFailed(AdsErrorCode detail) {
		// detail must be non-null, since toString() is called on it.
		nativeOnCrosspromoFailed(detail.toString());

	}
	@Override
	public void onCrosspromoExpanded() {
		nativeOnCrosspromoExpanded();

	}
	@Override
	public void onCrosspromoCollapsed() {
		nativeOnCrosspromoCollapsed();

	}
	@Override
	public void onCrosspromoClicked() {
		nativeOnCrosspromoClicked();
	}
	
	protected native void nativeInit();

	protected native void nativeOnCrosspromoLoaded();
	protected native void nativeOnCrosspromoFailed(String errMsg);
	protected native void nativeOnCrosspromoExpanded();
	protected native void nativeOnCrosspromoCollapsed();
	protected native void nativeOnCrosspromoClicked();
}
