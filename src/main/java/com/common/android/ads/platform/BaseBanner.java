/*
 * Holds shared state for banner-style ads: the host context, the content view the ad is attached
 * to, flags and per-format listeners, while subclasses supply loading, showing and layout through
 * abstract methods. Lifecycle hooks for created and resumed activities move the ad view into the
 * new activity's content view, but only for activities judged to belong to the app. Analytics
 * events are sent as a three-entry map when an analytics listener is set.
 */
package com.common.android.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.BannerAdsListener;
import com.common.android.ads.listener.NativeAdsListener;
import com.common.android.ads.listener.RectAdsListener;
import com.common.android.ads.tools.AdsTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseBanner { 
	private static final String TAG = "BaseBanner";

	/**
	 * Key names for the phone and tablet variants of the banner and rect formats.
	 */
	public static final String PHONE_BANNER_KEY		= "MoPub_phone_banner";
	public static final String PHONE_RECT_KEY		= "MoPub_phone_rect";
	public static final String TABLET_BANNER_KEY	= "MoPub_tablet_banner";
	public static final String TABLET_RECT_KEY		= "MoPub_tablet_rect";
	
	/**
	 * Key names for the phone and tablet variants of the native banner format.
	 */
	public static final String PHONE_NATIVE_KEY		= "MoPub_phone_native_banner";
	public static final String TABLET_NATIVE_KEY	= "MoPub_tablet_native_banner";
	
	public BaseBanner(Context context) {
		this.context		= context;
		isDebug				= false;
		
		// context must be an Activity, or the cast throws ClassCastException; the container is
		// that activity's root content view.
		adViewContainer = ((Activity) context).findViewById(android.R.id.content);
	}

	protected Context context;
	protected String adId;
	protected ViewGroup adViewContainer;
	protected FrameLayout.LayoutParams adViewLayoutParams;
	protected boolean isLoad;
	/**
	 * When false, reset detaches the ad view from the old activity but does not attach it to the
	 * new one.
	 */
	protected boolean isActive;
	protected boolean isDebug;
	/**
	 * Defaults to true; interstitials default to false.
	 */
	protected boolean isAutoShow		= true;
	protected BannerAdsListener bannerAdsListener;
	protected RectAdsListener rectAdsListener;
	protected NativeAdsListener nativeAdsListener;
	
	protected AdsAnalyticsListener adsAnalyticsListener;
	
	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public boolean isLoad() {
		return isLoad;
	}
	public boolean isDebug() {
		return isDebug;
	}
	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public boolean isAutoShow() {
		return isAutoShow;
	}

	public void setAutoShow(boolean autoShow) {
		this.isAutoShow = autoShow;
	}

	public BannerAdsListener getBannerAdsListener() {
		return bannerAdsListener;
	}
	public void setBannerAdsListener(BannerAdsListener bannerAdsListener) {
		this.bannerAdsListener = bannerAdsListener;
	}	
		
	public AdsAnalyticsListener getAdsAnalyticsListener() {
		return adsAnalyticsListener;
	}
	public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener) {
		this.adsAnalyticsListener = adsAnalyticsListener;
	}
	public FrameLayout.LayoutParams getAdViewLayoutParams() {
		return adViewLayoutParams;
	}

	public RectAdsListener getRectAdsListener() {
		return rectAdsListener;
	}
	public void setRectAdsListener(RectAdsListener rectAdsListener) {
		this.rectAdsListener = rectAdsListener;
	}
	
	public NativeAdsListener getNativeAdsListener() {
		return nativeAdsListener;
	}

	public void setNativeAdsListener(NativeAdsListener nativeAdsListener) {
		this.nativeAdsListener = nativeAdsListener;
	}
	
	public abstract void preload();
	public abstract void show();
	protected abstract void initBanner();
	
	public abstract void setVisible(boolean visible);
	public abstract void setLayout(android.widget.FrameLayout.LayoutParams params);
	public abstract void remove();
	public abstract View getAdView();
	public abstract void destory();
	
	/**
	 * Sends nothing when no analytics listener is set; otherwise each call builds a new map with
	 * Category, Action and Label keys, whose values may be null.
	 */
	protected void adsActionAnalystics(String category,String action,String label) {
		if(adsAnalyticsListener != null){
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put( "Category", category);
			tmpMap.put(   "Action", action);
			tmpMap.put(    "Label", label);
			adsAnalyticsListener.onAdsAnalytics(tmpMap);
		}
	}
	
	/**
	 * Judges ownership by a substring match on the class name. The name is checked against each
	 * package from AdsTools.getActivitiesPkg() when that list is non-empty, else against the app's
	 * package. For example, app package com.example.game gives true for
	 * com.example.game.MainActivity and false for com.other.AdActivity. A null activity or context
	 * gives false.
	 */
	public boolean isAppOwnerActivity(Activity acti){
		boolean bret = false;
		if (acti != null && context != null) {
			String clsname = acti.getClass().getName(); 
			String pkgname = context.getPackageName();
			
			List<String> pkgs = AdsTools.getActivitiesPkg();
			if (pkgs != null && !pkgs.isEmpty()) {
				for (String pkg : pkgs) {
					if (clsname.contains(pkg)) {
						bret = true;
						break;
					}
				}
			} else {
				if (clsname != null && pkgname != null && clsname.contains(pkgname)) {
					bret = true;
				}
			}
		}
		return bret;
	}
	
	private static Map<Activity, ViewGroup> adViewContainerMap = new HashMap<Activity, ViewGroup>();
	
	// Moves the ad view into the content view of the newly active activity.
	private void reset(Activity acti){
		// Skipped when the activity is already the current context, so repeated resume calls do
		// nothing.
		if(context != null && context != acti){
			context		= acti;
			View adview = this.getAdView();
			// A view may have only one parent, so it is removed from the old container before
			// being added to the new one.
			if(adview != null && adview.getParent() != null){
				Log.d(TAG, "adview.getParent() ->"+adview.getParent() + " removeview <-> adview ="+ adview );
				((ViewGroup)adview.getParent()).removeView(adview);
			}
			
			adViewContainer = ((Activity) context).findViewById(android.R.id.content);
			
			if(adview != null && adViewContainer != null){
				// indexOfChild guards against adding the same view twice.
				if (adViewContainer.indexOfChild(adview )<0 && isActive) {			
					Log.d(TAG, "adViewContainer ->"+adViewContainer + " addview <-> adview ="+ adview );
					adViewContainer.addView( adview);		
				}
			}
		}
	}
	
	public void onActivityCreated(Activity acti,android.os.Bundle bundle) {
		if(isAppOwnerActivity(acti)){
			Log.d(TAG,this+" ==>onActivityCreated->"+acti);	
			reset(acti);
		}
	}

	public void onActivityStarted(Activity acti) {
		
	}

	/**
	 * Created and resumed both call reset, so the ad follows whichever owned activity is in front;
	 * the other hooks do nothing.
	 */
	public void onActivityResumed(Activity acti) {
		if(isAppOwnerActivity(acti)){
			Log.d(TAG,this+" ==>onActivityResumed->"+acti);	
			reset(acti);
		}
	}

	public void onActivityPaused(Activity acti) {
		
	}

	public void onActivityStopped(Activity acti) {
		
	}

	public void onActivitySaveInstanceState(Activity acti,android.os.Bundle bundle) {
		
	}

	public void onActivityDestroyed(Activity acti) {
		
	}
	
}
