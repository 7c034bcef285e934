/*
 * Wraps an AdMob AdView as one shared smart banner, centered at the bottom of its container by
 * default. initBanner builds the view with an ad unit id read from manifest meta-data, with the
 * key chosen by whether the device is a tablet. preload requests an ad on the UI thread, and the
 * inner listener turns SDK events into bannerAdsListener calls and analytics, calling show on load
 * when auto-show is on. show, remove and setVisible change the view through runOnUiThread,
 * attaching it to adViewContainer, detaching it or toggling its visibility, and keep isActive in
 * step. destory removes the view, drops the context and the singleton, and destroys the AdView.
 */
package com.common.android.ads.platform.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.tools.AdsTools;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MkBannerAdmob extends BaseBanner {

	/**
	 * Lazily created shared instance; destory clears it so the next getInstance builds a new
	 * banner.
	 */
	private static MkBannerAdmob instance = null;

	private static String TAG = "MkBannerAdmob";

	private AdView admobView;
	/**
	 * One listener object is reused for every AdView that initBanner creates.
	 */
	private AdmobAdListener admobAdListener = new AdmobAdListener();

	/**
	 * The view is built at once, so the context must already be usable by AdView.
	 */
	protected MkBannerAdmob(Context context) {
		super(context);

		initBanner();
   }

	public static MkBannerAdmob getInstance(Context context) {

		if (instance == null) {

			instance = new MkBannerAdmob(context);
		}

		return instance;
	}

	@Override
	protected void initBanner() {

		// Each call creates a new AdView; the id, picked by AdsTools.isTablet, is recorded with
		// setAdId before it is set on the view.
		admobView = new AdView(context);
		
		String adid = null;

		if (AdsTools.isTablet(context)) {
			adid = AdsTools.getMetaData(context, "MoPub_tablet_banner");
		} else {
			adid = AdsTools.getMetaData(context, "MoPub_phone_banner");
		}
		setAdId(adid);

		admobView.setAdUnitId(adid);
		admobView.setAdSize(AdSize.SMART_BANNER);
		admobView.setAdListener(admobAdListener);

		// Default placement is wrap content, horizontally centered at the bottom; setLayout can
		// replace it.
		adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
	}

	@Override
	public void preload() {

		if (isDebug) {
			Log.i(TAG, "JavaLog banner admob preload()");
		}

		synchronized (this) {
			// The load only runs with an Activity context, on its UI thread.
			if (context instanceof Activity) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (admobView == null) {
							initBanner();
						}

						AdRequest adRequest = new AdRequest.Builder().build();
						// A load that throws is reported as NETWORK_INVALID_STATE; the request is
						// logged to analytics either way.
						try {
							admobView.loadAd(adRequest);
						} catch (Exception e) {
							if (bannerAdsListener != null)
								bannerAdsListener.onBannerFailed(AdsErrorCode.NETWORK_INVALID_STATE);
						}
						adsActionAnalystics("ads", "request", "banner");

					}
				});
			}
		}

	}

	@Override
	public void show() {

		// isActive is set before any checks, so it becomes true even when no view exists.
		isActive = true;

		if (isDebug) {
			Log.i(TAG, "JavaLog show Banner Ads.");
		}

		synchronized (this) {
			// The view is attached only when it has no parent, so repeated show calls just make it
			// visible instead of adding it twice. The check is made again when the posted task runs,
			// since two calls off the UI thread can both post it.
			if (admobView != null && admobView.getParent() == null && context != null) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						admobView.setLayoutParams(adViewLayoutParams);
						if (admobView.getParent() == null)
							adViewContainer.addView(admobView);
						admobView.setVisibility(View.VISIBLE);

					}
				});

				// onBannerExpanded and impression analytics fire on the calling thread, only on
				// the attach path and before the posted attach has run.
				if (bannerAdsListener != null) {
					bannerAdsListener.onBannerExpanded();
				}
				adsActionAnalystics("ads", "impression", "banner");

			} else if (admobView != null && context != null) {

				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						admobView.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}

	@Override
	public void destory() {

		// remove runs while context is still set, since it needs it to post the detach; only then
		// are context and the singleton cleared.
		remove();
		context = null;
		instance = null;
		if (admobView != null)
			admobView.destroy();
	}

	@Override
	public void remove() {

		isActive = false;

		if (isDebug) {
			Log.i(TAG, "JavaLog remove Banner Ads.");
		}

		synchronized (this) {
			// Acts only when the view is attached; onBannerCollapsed fires at once, before the
			// posted removal runs.
			if (admobView != null && admobView.getParent() != null && context != null) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adViewContainer.removeView(admobView);
					}
				});

				if (bannerAdsListener != null) {
					bannerAdsListener.onBannerCollapsed();
				}
			}
		}
	}

	@Override
	public void setVisible(boolean bVisible) {

		// isActive follows the requested visibility; the view stays attached and only its
		// visibility changes.
		isActive = bVisible;
		if (isDebug) {
			Log.i(TAG, "JavaLog set Banner Ads visible. visibiliy = " + bVisible);
		}

		synchronized (this) {
			int visibility = View.INVISIBLE;
			if (bVisible)
				visibility = View.VISIBLE;
			else
				visibility = View.INVISIBLE;

			if (admobView != null && context != null) {
				final int visibilityValue = visibility;
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						admobView.setVisibility(visibilityValue);
					}
				});
			}

		}
	}
	
    @Override
	public void setLayout(FrameLayout.LayoutParams layout) {
		
		// A null layout is ignored; a new one is kept for later show calls and applied to the view
		// now.
		if (context instanceof Activity) {
			if (layout != null) {
				adViewLayoutParams = layout;
				((Activity)context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						admobView.setLayoutParams(adViewLayoutParams);
					}
				});
			}
		}
	}

	@Override
	public View getAdView() {

		return admobView;
	}

	private class AdmobAdListener extends AdListener {

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			if (isDebug) {
				Log.i(TAG, "JavaLog onBannerCollapsed.");
			}

			if (bannerAdsListener != null) {
				bannerAdsListener.onBannerCollapsed();
			}
		}

		/**
		 * Every error code maps to NETWORK_NO_FILL; the raw code appears only in the debug log.
		 */
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);

			if (isDebug) {
				Log.i(TAG, "JavaLog onBannerFailed errorCode = " + errorCode);
			}

			if (bannerAdsListener != null) {
				Log.d(TAG, "Banner ad failed to load.");

				bannerAdsListener.onBannerFailed(AdsErrorCode.NETWORK_NO_FILL);
			}
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();

		}

		/**
		 * An opened banner also logs an impression, in addition to the one show logs when it
		 * attaches the view.
		 */
		@Override
		public void onAdOpened() {
			super.onAdOpened();
			if (isDebug) {
				Log.i(TAG, "JavaLog onBannerExpanded.");
			}

			if (bannerAdsListener != null) {
				bannerAdsListener.onBannerExpanded();
			}
			adsActionAnalystics("ads", "impression", "banner");

		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			if (isDebug) {
				Log.i(TAG, "JavaLog  onBannerLoaded. auto show : " + isAutoShow);
			}
			// With auto-show on, show runs before the listener hears onBannerLoaded, so
			// onBannerExpanded can come before onBannerLoaded.
			if (isAutoShow) {
				show();
			}

			if (bannerAdsListener != null)
				bannerAdsListener.onBannerLoaded();

			adsActionAnalystics("ads", "load", "banner");
		}

	}

}
