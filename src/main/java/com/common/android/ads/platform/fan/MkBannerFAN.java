/*
 * Wraps a Facebook Audience Network banner for the shared ad framework as a lazily created
 * singleton. preload() builds the AdView on the UI thread the first time and asks it for an ad,
 * and onAdLoaded() or onError() report the result to bannerAdsListener and analytics. The bLoaded
 * flag, set on the first successful load, decides whether show() and setVisible(true) actually
 * reveal the banner; otherwise the container is only attached. All view work is posted with
 * runOnUiThread, so the context has to be an Activity. destory() detaches the banner, clears every
 * field and the singleton, so the next getInstance() builds a fresh object.
 */
package com.common.android.ads.platform.fan;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.tools.AdsTools;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Banner wrapper around the Facebook AdView. The AdView sits inside adTempContainer, and the
 * container is what gets attached to adViewContainer, so show/remove/setVisible act on the
 * container, not on the AdView.
 */
public class MkBannerFAN extends BaseBanner implements AdListener{

    private static final String TAG = "MkBannerFAN";
    /**
     * Shared instance handed out by getInstance(); destory() sets it back to null.
     */
    private static MkBannerFAN instance = null;

    /**
     * Manifest meta-data keys holding the phone and tablet placement ids, read by
     * readAdInfoFromManifest().
     */
    public static final String FAN_PHONE_BANNER = "Fan_Phone_Banner";
    public static final String FAN_TABLET_BANNER = "Fan_Tablet_Banner";

    private AdView adView;
    private FrameLayout adTempContainer;
    /**
     * Set by onAdLoaded(); nothing in this class sets it back to false, so once one ad has loaded
     * later show calls reveal the container even while a new request is pending.
     */
    private boolean bLoaded = false;

    private String mAdUnitId;

    /**
     * The container is three quarters of the screen width and as tall as its content, centred at
     * the bottom; on a 1080 px wide screen it is 1080*3/4 = 810 px wide.
     */
    private MkBannerFAN(Context context) {
        super(context);
        adTempContainer = new FrameLayout(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        adViewLayoutParams = new FrameLayout.LayoutParams(dm.widthPixels*3/4, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        adTempContainer.setLayoutParams(adViewLayoutParams);
    }

    /**
     * Only the context of the first call is used; later calls return the existing instance
     * whatever context they pass.
     */
    public static MkBannerFAN getInstance(Context context) {
        if (instance == null) {
            instance = new MkBannerFAN(context);
        }

        return instance;
    }

    /**
     * Called lazily from preload() on the UI thread; tablets get a 90 dp high banner and phones a
     * 50 dp one, and registering this object as listener routes the load result to onAdLoaded()
     * and onError().
     */
    @Override
    protected void initBanner() {
        readAdInfoFromManifest();
        if (AdsTools.isTablet(context)) {
            adView = new AdView(context, mAdUnitId, AdSize.BANNER_HEIGHT_90);
        } else {
            adView = new AdView(context, mAdUnitId, AdSize.BANNER_HEIGHT_50);
        }

        adView.setAdListener(this);
    }

    @Override
    public void preload() {
        // Does nothing when the context is not an Activity; each call sends a new request on the
        // same AdView.
        if (isDebug) {
            Log.i(TAG, "JavaLog banner preload()");
        }
        synchronized (this) {
            if (context instanceof Activity) {
                ((Activity)context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (adView == null) {
                            initBanner();
                        }
                        adView.loadAd();
                        adsActionAnalystics("ads", "request", "banner");
                    }
                });
            }
        }
    }

    @Override
    public void show() {
        // isActive is recorded even when the context or container is gone and nothing is posted.
        isActive = true;
        if (isDebug) {
            Log.i(TAG, "JavaLog show Banner Ads.");
        }

        synchronized (this) {
            // First branch attaches the container when it has no parent yet; the else branch only
            // reveals an already attached container. Listener and impression analytics fire only
            // when an ad has loaded.
            if (adTempContainer != null
                    && adTempContainer.getParent() == null
                    && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The getParent checks stop the AdView or the container being added twice,
                        // which would throw; two show calls off the UI thread can both post this.
                        if (adView != null && adView.getParent() == null) {
                            adTempContainer.addView(adView);
                        }
                        if (adTempContainer.getParent() == null) {
                            adViewContainer.addView(adTempContainer);
                        }
                        if (bLoaded) {
                            adTempContainer.setVisibility(View.VISIBLE);

                            if (bannerAdsListener != null) {
                                bannerAdsListener.onBannerExpanded();
                            }
                            adsActionAnalystics("ads", "impression", "banner");
                        }
                    }

                });
            } else if (adTempContainer != null
                    && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bLoaded) {
                            adTempContainer.setVisibility(View.VISIBLE);

                            if (bannerAdsListener != null) {
                                bannerAdsListener.onBannerExpanded();
                            }
                            adsActionAnalystics("ads", "impression", "banner");
                        }
                    }

                });
            }
        }
    }

    @Override
    public void destory() {
        // remove() runs first so its posted removal captures the container and parent before they
        // are cleared here.
        remove();
        context = null;
        adViewContainer = null;
        adViewLayoutParams = null;
        // Clearing the singleton makes the next getInstance() create a new banner.
        instance = null;
        if(adView != null){
            adView.destroy();
        }
        adView = null;
        adTempContainer = null;
    }

    @Override
    public void remove() {
        // onBannerCollapsed() fires on the calling thread right away, before the posted removeView
        // runs, and only if the container was attached.
        isActive = false;
        if (isDebug) {
            Log.i(TAG, "JavaLog remove Banner Ads.");
        }

        synchronized (this) {
            if (adTempContainer != null
                    && adTempContainer.getParent() != null
                    && context != null) {
                // destory() clears the fields right after this, so the posted removal keeps its own.
                final ViewGroup container = adViewContainer;
                final FrameLayout tempContainer = adTempContainer;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(tempContainer);
                    }

                });
                if(bannerAdsListener != null){
                    bannerAdsListener.onBannerCollapsed();
                }
            }
        }
    }

    @Override
    public void setVisible(final boolean bVisible) {
        isActive = bVisible;
        if (isDebug) {
            Log.i(TAG, "JavaLog set Banner Ads visible. visibiliy = " + bVisible);
        }

        synchronized (this) {
            // Hiding uses INVISIBLE, so the container keeps its space in the layout; showing is
            // skipped until an ad has loaded.
            final int visibility = bVisible ? View.VISIBLE : View.INVISIBLE;
            if (adTempContainer != null
                    && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bVisible) {
                            if (bLoaded) {
                                adTempContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adTempContainer.setVisibility(visibility);
                        }
                    }

                });
            }

        }
    }

    @Override
    public void setLayout(FrameLayout.LayoutParams layout) {
        // After destory() the context is null, so this branch is skipped and the cleared layout
        // params are never read.
        if (context instanceof Activity && layout != null) {
            // Only position and gravity come from the caller; the width stays the one set in the
            // constructor. A caller passing MATCH_PARENT with TOP gravity gets an 810 px wide
            // container at the top, and the caller's object is changed too.
            int originalWidth = adViewLayoutParams.width;
            adViewLayoutParams = layout;
            adViewLayoutParams.width = originalWidth;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(adTempContainer != null){
                        if (adTempContainer != null) {
                            adTempContainer.setLayoutParams(adViewLayoutParams);
                        }
                    }
                }
            });
        }
    }

    @Override
    public View getAdView() {
        // Returns the wrapping container, not the AdView, so callers position the same view that
        // show() attaches.
        return adTempContainer;
    }

    /**
     * Picks the tablet or phone key with the same test initBanner() uses for the banner height,
     * and hands the id to the base class via setAdId.
     */
    private void readAdInfoFromManifest() {
        if (AdsTools.isTablet(context)) {
            mAdUnitId = AdsTools.getMetaData(context, FAN_TABLET_BANNER);
        } else {
            mAdUnitId = AdsTools.getMetaData(context, FAN_PHONE_BANNER);
        }
        setAdId(mAdUnitId);

        if (isDebug) {
            Log.d(TAG, "ad id = " + mAdUnitId);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onBannerFailed errorCode = " + adError.getErrorMessage());
        }
        if(bannerAdsListener != null){
            Log.d(TAG, "Banner ad failed to load.");
            bannerAdsListener.onBannerFailed(AdsErrorCode.NETWORK_NO_FILL);
        }
        if (adTempContainer != null) {
            adTempContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Set before show() so the posted visibility check sees the loaded state.
        bLoaded = true;
        if (isDebug) {
            Log.i(TAG, "JavaLog  onBannerLoaded. auto show : " + isAutoShow);
        }
        if (isAutoShow) {
            show();
        }
        if(bannerAdsListener != null){
            bannerAdsListener.onBannerLoaded();
        }
        adsActionAnalystics("ads", "load", "banner");
    }
}
