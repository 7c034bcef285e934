/*
 * Wraps an AdMob InterstitialAd as one shared full-screen ad. The ad object is built lazily on the
 * first preload, with an ad unit id read from tablet or phone meta-data and set only when it is
 * not empty. preload clears isLoaded and requests an ad on the UI thread. The inner listener sets
 * isLoaded on load and isAdsShowing on open, and on close clears both, reports the collapse 300 ms
 * later and starts the next preload. show plays only when this class's flag and the SDK both say
 * an ad is loaded.
 */
package com.common.android.ads.platform.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.tools.AdsTools;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MkInterstitialAdmob extends BaseInterstitial {

	private static MkInterstitialAdmob instance = null;
	private static String TAG  = "MkInterstitialAdmob";
	private InterstitialAd admobInterstitial;
	private AdmobAdListener admobAdListener = new AdmobAdListener();

	/**
	 * The ad object is not built here; preload builds it on first use.
	 */
	private MkInterstitialAdmob(Context context) {
		super(context);
	}

	public static MkInterstitialAdmob getInstance(Context context) {
		if (instance == null) {
			instance = new MkInterstitialAdmob(context);
		}

		return instance;
	}

	@Override
	public void initInterstitial() {	
		// Each call creates a new InterstitialAd that shares the single listener object.
		admobInterstitial = new InterstitialAd(context);
		admobInterstitial.setAdListener(admobAdListener);	
		String adUnitId = null;		
		if (AdsTools.isTablet(context)) {
			adUnitId = AdsTools.getMetaData(context, "MoPub_tablet_fullscreen");
		} else {
			adUnitId = AdsTools.getMetaData(context, "MoPub_phone_fullscreen");
		}
		setAdId(adUnitId);

		// An empty or missing id is not set on the ad, though setAdId still records it.
		if (!TextUtils.isEmpty(adUnitId)) {
			admobInterstitial.setAdUnitId(adUnitId);
		}
	}

	@Override
	public void preload() {

		if (isDebug) {
			Log.i(TAG, "JavaLog preload Interstitial ads.");
		}
		
		// Cleared before the request, so show returns false and preloads again until onAdLoaded
		// sets it.
		isLoaded = false;
		// A null context skips both the load and the request analytics; any other context is cast
		// to Activity.
		if (context != null) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (admobInterstitial == null) {
						initInterstitial();
					}

					AdRequest adRequest = new AdRequest.Builder().build();
					try {
						admobInterstitial.loadAd(adRequest);
					} catch (Exception e) {
						if (interstitialAdsListener != null)
							interstitialAdsListener.onInterstitialFailed(AdsErrorCode.NETWORK_NO_FILL);
					}

				}
			});
			adsActionAnalystics("ads", "request", "interstitial");
		}
	}

	@Override
	public boolean isPreloaded() {
		return isLoad();
	}

	@Override
	public boolean show() {
		if (isDebug) {
			Log.i(TAG, "JavaLog show Interstitial ads.");
		}

		// A show already in progress counts as success and starts nothing new.
		if (isAdsShowing) {
			return true;
		}

		// Without a loaded ad a load is started and false is returned; the SDK's isLoaded is
		// checked again later on the UI thread.
		if (isLoaded && admobInterstitial != null && context != null) {
			((Activity)context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {

					if (admobInterstitial.isLoaded()) {
						admobInterstitial.show();							
					}
				}
			});
			return true;
		} else {
			preload();
			return false;
		}
	}

	@Override
	public void setAutoShow(boolean isAuto) {
		isAutoShow = isAuto;
	}

	@Override
	public boolean isAutoShow() {
		return isAutoShow;
	}

	@Override
	public void onDestroy() {
	}

	private class AdmobAdListener extends AdListener {

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			
			// isAdsShowing stays true until the task posted for 300 ms later runs, so show returns
			// true without acting during that window.
			isLoaded = false;
			
			if (isDebug) {
				Log.i(TAG, "JavaLog onInterstitialDismissed.");					
			}
			// Handler() binds to the looper of the thread running this callback.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					isAdsShowing = false;
					if (interstitialAdsListener != null) {
						interstitialAdsListener.onInterstitiaCollapsed();
					}
				}
			},300);
			
			adsActionAnalystics("ads", "collapse", "interstitial");
			// The next ad is requested right after close, so a later show can find one ready.
			preload();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			
			if (isDebug) {
				Log.i(TAG, "JavaLog onInterstitialFailed errorCode = " + errorCode);				
			}

			if (interstitialAdsListener != null) {
				Log.d(TAG, "Interstitial ad failed to load.");
				interstitialAdsListener.onInterstitialFailed(AdsErrorCode.NETWORK_NO_FILL);
			}
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
			
			if (isDebug) {
				Log.i(TAG, "JavaLog onInterstitialShown.");					
			}
			// Cleared only by the delayed task posted from onAdClosed.
			isAdsShowing = true;
			if (interstitialAdsListener!= null) {
				interstitialAdsListener.onInterstitiaExpanded();
			}
			adsActionAnalystics("ads", "impression", "interstitial");
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			
			if (isDebug) {
				Log.i(TAG, "JavaLog onInterstitialLoaded.");					
			}
			// Together with admobInterstitial.isLoaded, this flag gates show.
			isLoaded = true;
			if (interstitialAdsListener!= null) {
				interstitialAdsListener.onInterstitialLoaded();
			}
			adsActionAnalystics("ads", "load", "interstitial");

		}

	}

}
