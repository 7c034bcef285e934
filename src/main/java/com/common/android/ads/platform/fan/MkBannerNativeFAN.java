/*
 * Shows a Facebook Audience Network native ad as a banner built from an inflated layout, using a
 * lazily created singleton. initBanner() inflates the phone or tablet layout only once
 * adViewContainer exists, so the constructor call may leave adView null and preload() retries it
 * on the UI thread. Each preload() creates a new NativeAd, and onAdLoaded() accepts only the
 * current one, fills the layout through inflateAd() and adds an AdChoices view to the container.
 * show() attaches the layout to adViewContainer, and bLoaded and isActive decide when it turns
 * visible. destory() removes the layout, clears the fields and the singleton and destroys the last
 * NativeAd.
 */
package com.common.android.ads.platform.fan;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.R;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.tools.AdsTools;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class MkBannerNativeFAN extends BaseBanner implements AdListener{

    private static final String TAG = "MkBannerNativeFAN";
    /**
     * Shared instance handed out by getInstance(); destory() sets it back to null.
     */
    private static MkBannerNativeFAN instance = null;

    /**
     * Manifest meta-data keys for the phone and tablet native placement ids.
     */
    public static final String FAN_PHONE_BANNER = "Fan_phone_native_banner";
    public static final String FAN_TABLET_BANNER = "Fan_tablet_native_banner";

    /**
     * Root of the inflated native layout; null until initBanner() runs with adViewContainer set.
     */
    private RelativeLayout adView;
    /**
     * Pixel sizes worked out from dp in initBanner(); setLayout() rebuilds the layout params from
     * them when those are null.
     */
    private int nativeHeight = 0;
    private int nativeWidth = 0;
    private boolean bLoaded = false;

    private String mAdUnitId;
    private NativeAd nativeAd;
    /**
     * Created on the first successful load only and put at index 0 of adViewContainer; later loads
     * reuse it.
     */
    private AdChoicesView adChoicesView;

    /**
     * initBanner() runs here already, but inflation is skipped while adViewContainer is still
     * null.
     */
    private MkBannerNativeFAN(Context context) {
        super(context);
        initBanner();
    }

    /**
     * Only the context of the first call is used; later calls return the existing instance.
     */
    public static MkBannerNativeFAN getInstance(Context context) {
        if (instance == null) {
            instance = new MkBannerNativeFAN(context);
        }

        return instance;
    }

    @Override
    protected void initBanner() {
        readAdInfoFromManifest();
        int layoutId;

        // The dp sizes are turned into pixels for the current density; on a phone with density 3.0
        // the banner is 360*3 = 1080 px wide and 50*3 = 150 px high, and a tablet uses 680 by 90
        // dp.
        if (AdsTools.isTablet(context)) {
            layoutId = R.layout.native_ad_layout_diy_tablet;
            nativeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics());
            nativeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 680, context.getResources().getDisplayMetrics());
        } else {
            layoutId = R.layout.native_ad_layout_diy_phone;
            nativeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
            nativeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());
        }

        adViewLayoutParams = new FrameLayout.LayoutParams(nativeWidth, nativeHeight, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        if(adViewContainer != null){
            // Passing the container with attachToRoot false lets the layout's root attributes be
            // read without attaching it; show() attaches it later.
            adView = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, adViewContainer, false);
            if (adView != null) {
                adView.setLayoutParams(adViewLayoutParams);
            }
            // The layout starts hidden and stays so until a load and a show or setVisible(true)
            // reveal it.
            adView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void preload() {
        if (isDebug) {
            Log.i(TAG, "JavaLog banner preload()");
        }
        synchronized (this) {
            if (context instanceof Activity) {
                ((Activity)context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Covers the case where the constructor ran before adViewContainer was
                        // set.
                        if (adView == null) {
                            initBanner();
                        }
                        // Each call replaces nativeAd, so a late callback from an earlier request
                        // fails the identity check in onAdLoaded() and is ignored.
                        nativeAd = new NativeAd(context, mAdUnitId);
                        nativeAd.setAdListener(MkBannerNativeFAN.this);
                        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

                        adsActionAnalystics("ads", "request", "banner");
                    }
                });
            }
        }
    }

    @Override
    public void show() {
        isActive = true;
        if (isDebug) {
            Log.i(TAG, "JavaLog show Banner Ads.");
        }

        synchronized (this) {
            if (adView != null
                    && adView.getParent() == null
                    && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-applies the stored params so a setLayout() made while detached takes
                        // effect on attach.
                        adView.setLayoutParams(adViewLayoutParams);
                        // Two show calls off the UI thread can both post this; attach only once.
                        if (adView.getParent() == null) {
                            adViewContainer.addView(adView);
                        }
                        if (bLoaded) {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }

                });
                // Unlike the other banner, onBannerExpanded and the impression are reported on the
                // calling thread once the attach is posted, even before any ad has loaded; the
                // already attached branch reports neither.
                if (bannerAdsListener != null) {
                    bannerAdsListener.onBannerExpanded();
                }
                adsActionAnalystics("ads", "impression", "banner");
            } else if (adView != null
                    && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bLoaded) {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }

                });

            }
        }
    }

    @Override
    public void destory() {
        // remove() runs first so its posted removal captures the layout and container before they
        // are cleared.
        remove();
        context = null;
        adView = null;
        adViewContainer = null;
        adViewLayoutParams = null;
        instance = null;
        // The NativeAd is destroyed but its reference stays; the cleared context means later calls
        // skip their UI work.
        if(nativeAd != null){
            nativeAd.destroy();
        }
    }

    @Override
    public void remove() {
        // onBannerCollapsed() fires on the calling thread at once, before the posted removeView
        // runs, and only when the layout was attached.
        isActive = false;
        if (isDebug) {
            Log.i(TAG, "JavaLog remove Banner Ads.");
        }

        synchronized (this) {
            if (adView != null
                    && adView.getParent() != null
                    && context != null) {
                // destory() clears the fields right after this, so the posted removal keeps its own.
                final ViewGroup container = adViewContainer;
                final View view = adView;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                    }

                });
                if (bannerAdsListener != null) {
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
            // Hiding uses INVISIBLE so the space is kept; showing waits for a loaded ad.
            final int visibility = bVisible ? View.VISIBLE : View.INVISIBLE;
            if (adView != null
                    && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bVisible) {
                            if (bLoaded) {
                                adView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adView.setVisibility(visibility);
                        }
                    }

                });
            }

        }
    }

    @Override
    public void setLayout(FrameLayout.LayoutParams layout) {
        // Only the caller's gravity is used; the size stays nativeWidth by nativeHeight, so a
        // caller's MATCH_PARENT width is ignored.
        if (context instanceof Activity && layout != null) {
            if (adViewLayoutParams != null) {
                adViewLayoutParams.gravity = layout.gravity;
            } else {
                adViewLayoutParams = new FrameLayout.LayoutParams(nativeWidth, nativeHeight, layout.gravity);
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView.setLayoutParams(adViewLayoutParams);
                }
            });
        }
    }

    @Override
    public View getAdView() {
        // Null when no layout has been inflated yet.
        return adView;
    }

    /**
     * Picks the tablet or phone key with the same test initBanner() uses for the layout, and
     * passes the id to the base class via setAdId.
     */
    private void readAdInfoFromManifest() {
        if (AdsTools.isTablet(context)) {
            mAdUnitId = AdsTools.getMetaData(context, FAN_TABLET_BANNER);
        } else {
            mAdUnitId = AdsTools.getMetaData(context, FAN_PHONE_BANNER);
        }
        setAdId(mAdUnitId);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onBannerFailed errorCode = " + adError.getErrorMessage());
        }
        if (bannerAdsListener != null) {
            Log.d(TAG, "Native banner ad failed to load.");
            bannerAdsListener.onBannerFailed(AdsErrorCode.NETWORK_NO_FILL);
        }
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check drops callbacks from NativeAd objects replaced by a newer preload().
        if (nativeAd != null && nativeAd == ad) {
            bLoaded = true;
            // Not while the banner is hidden, removed or not yet shown (isActive false); show()
            // makes it visible then.
            if(adView != null && isActive && adView.getVisibility() == View.INVISIBLE){
                adView.setVisibility(View.VISIBLE);
            }
            // Unbinding the previous ad first lets inflateAd() register the same layout for the
            // new one.
            nativeAd.unregisterView();
            if (adChoicesView == null) {
                adChoicesView = new AdChoicesView(context, nativeAd, true);
                adViewContainer.addView(adChoicesView, 0);
            }
            // inflateAd() needs adView inflated; it fills the views and registers the layout for
            // interaction.
            inflateAd(nativeAd, adView, context);

            if (isDebug) {
                Log.i(TAG, "JavaLog  onBannerLoaded. auto show : " + isAutoShow);
            }
            if (isAutoShow) {
                show();
            }
            if (bannerAdsListener != null) {
                bannerAdsListener.onBannerLoaded();
            }
            adsActionAnalystics("ads", "load", "banner");
        }
    }

    /**
     * The given view must contain the call-to-action, title, body, icon and privacy icon ids,
     * since each lookup result is used directly; images are fetched and set asynchronously by the
     * SDK.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
        // initialize ad views.
        ImageView nativeAdImage = adView.findViewById(R.id.native_ad_main_image);
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon_image);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_text);
        ImageView nativePrivacyInfoImage = adView.findViewById(R.id.native_privacy_information_icon_image);
        Button callToActionButton = adView.findViewById(R.id.native_cta);

        // set ad view's content and listeners.
        callToActionButton.setText(nativeAd.getAdCallToAction());
        callToActionButton.setVisibility(View.VISIBLE);

        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // downloads and automatically displays images
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        NativeAd.Image icon = nativeAd.getAdChoicesIcon();
        NativeAd.downloadAndDisplayImage(icon, nativePrivacyInfoImage);

        // Registering the whole layout lets the SDK handle clicks and impressions on it.
        nativeAd.registerViewForInteraction(adView);
    }
}
