/*
 * Shows one MoPub native ad as a banner, placed as a row of a list view at the bottom centre of
 * the shared ad container. initBanner picks the tablet or phone layout, size and ad unit from
 * manifest metadata. It then wraps a one-row content adapter in a MoPubAdAdapter that places the
 * ad at position 0. show() requests ads and/or attaches the view on the UI thread, choosing by
 * isLoad and whether the view has a parent. onAdLoaded sets isLoad, notifies listeners and calls
 * show() again when isAutoShow is set, while onAdRemoved clears isLoad so the next show() requests
 * again. preload and destory have empty bodies.
 */
package com.common.android.ads.platform.mopub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.common.android.ads.R;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.tools.AdsTools;
import com.common.android.ads.view.NativeListView;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

public class MkNativeBannerMopub extends BaseBanner implements MoPubNativeAdLoadedListener {
    private static String TAG = "MkNativeBannerMopub";
    /**
     * Single shared instance; getInstance replaces it when a different Activity is passed, and the
     * old one's view is left as it is.
     */
    private static MkNativeBannerMopub instance = null;

    /**
     * Size and gravity applied to nativeView; initBanner creates them, and setLayout can replace
     * them with caller-supplied ones.
     */
    protected FrameLayout.LayoutParams nativeAdViewLayoutParams;
    protected String adsUnitId;
    protected RequestParameters mRequestParameters;

    /**
     * Built together with nativeView in initBanner and set as its adapter; its listener callbacks
     * drive isLoad.
     */
    protected MoPubAdAdapter mAdAdapter = null;
    protected NativeListView nativeView = null;

    /**
     * The view is built at construction, so getAdView returns a non-null view as soon as
     * getInstance returns.
     */
    private MkNativeBannerMopub(Context context) {
        super(context);
        initBanner();
    }

    /**
     * The instance is kept while calls pass the Activity it now holds or no Activity; another
     * Activity, such as one recreated on rotation, gets a new instance built on it. The first
     * context must be an Activity, because it is cast to one for runOnUiThread and for the adapter.
     */
    public static MkNativeBannerMopub getInstance(Context context) {
        if (MkNativeBannerMopub.instance == null
                || (context instanceof Activity && MkNativeBannerMopub.instance.context != context)) {
            MkNativeBannerMopub.instance = new MkNativeBannerMopub(context);
        }
        return MkNativeBannerMopub.instance;
    }

    @Override
    protected void initBanner() {
        // Guards the whole build, so a repeat call keeps the existing view, adapter and ad unit.
        if (nativeView == null) {
            int adWidth;
            int adHeight;

            nativeView = new NativeListView(context);

            ViewBinder viewBinder;

            // Tablets get a 680x90 dp slot and phones 360x50 dp, converted to pixels for the
            // layout params. At density 2.0 the phone slot becomes 720x100 px; applyDimension
            // multiplies by density and the int cast truncates any fraction.
            if (AdsTools.isTablet(context)) {
                adHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics());
                adWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 680, context.getResources().getDisplayMetrics());
                viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout_diy_tablet)
                        .mainImageId(R.id.native_ad_main_image)
                        .iconImageId(R.id.native_ad_icon_image)
                        .titleId(R.id.native_ad_title)
                        .textId(R.id.native_ad_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build();
                // This manifest value is the ad unit both recorded through setAdId and passed to
                // every loadAds call.
                adsUnitId = AdsTools.getMetaData(context, "MoPub_tablet_native_banner");
            } else {
                Log.i("NativeBanner", "------------------->phone");
                adHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
                adWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());
                viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout_diy_phone)
                        .mainImageId(R.id.native_ad_main_image)
                        .iconImageId(R.id.native_ad_icon_image)
                        .titleId(R.id.native_ad_title)
                        .textId(R.id.native_ad_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build();
                adsUnitId = AdsTools.getMetaData(context, "MoPub_phone_native_banner");
            }

            setAdId(adsUnitId);
            MoPubStaticNativeAdRenderer moPubStaticNativeRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

            // Centre plus bottom gravity keeps the fixed-size slot centred horizontally along the
            // bottom edge of the container.
            nativeAdViewLayoutParams = new FrameLayout.LayoutParams(adWidth, adHeight, Gravity.CENTER | Gravity.BOTTOM);

            // The loop adds exactly one empty string, giving the wrapped adapter one content row;
            // the ad positioned at 0 goes ahead of it.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
            int i;
            for (i = 0; i < 1; i++) {
                adapter.add("");
            }

            // These assets match the fields bound in the view binder above, apart from the privacy
            // icon, which is not requested here.
            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

            mRequestParameters = new RequestParameters.Builder()
                    .location(null)
                    .keywords("native")
                    .desiredAssets(desiredAssets)
                    .build();

            // The cast needs context to be an Activity, otherwise this throws ClassCastException
            // during construction.
            mAdAdapter = new MoPubAdAdapter((Activity) context, adapter,
                    new MoPubNativeAdPositioning.MoPubClientPositioning().addFixedPosition(0));
            // Registering this class is what routes onAdLoaded and onAdRemoved back here to update
            // isLoad.
            mAdAdapter.setAdLoadedListener(this);
            mAdAdapter.registerAdRenderer(moPubStaticNativeRenderer);

            // The view gets its adapter and size here, but it is only added to adViewContainer
            // later, by show().
            nativeView.setAdapter(mAdAdapter);
            nativeView.setLayoutParams(nativeAdViewLayoutParams);

            Log.i(TAG, "JavaLog native ad id = " + adsUnitId);
        }

    }


    @Override
    public void preload() {
    }

    /**
     * show native ads
     */
    @Override
    public void show() {
        if (isDebug) {
            Log.i(TAG, "JavaLog show Native Banner Ads.");
        }
        // isActive is set on the calling thread before any posted work runs, so it reads true even
        // if the load never completes.
        isActive = true;
        synchronized (this) {
            // Four cases keyed on isLoad and whether the view is attached: load and attach, reload
            // only, attach only, or just make visible. If context is null, nothing happens. All
            // view work is posted to the UI thread, and the lock only orders the decision, not the
            // posted work, so each posted addView checks the parent again.
            if (!isLoad && nativeView.getParent() == null && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdAdapter == null) {
                            initBanner();
                        }
                        mAdAdapter.loadAds(adsUnitId, mRequestParameters);
                        if (nativeView.getParent() == null) {
                            adViewContainer.addView(nativeView);
                        }
                        nativeView.setVisibility(View.VISIBLE);
                    }
                });
            } else if (!isLoad && mAdAdapter != null && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdAdapter.loadAds(adsUnitId, mRequestParameters);
                    }
                });
            } else if (isLoad && nativeView.getParent() == null && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (nativeView.getParent() == null) {
                            adViewContainer.addView(nativeView);
                        }
                        nativeView.setVisibility(View.VISIBLE);
                    }
                });

            } else if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void destory() {
    }

    /**
     * remove native ads
     */
    @Override
    public void remove() {
        if (isDebug) {
            Log.i(TAG, "JavaLog remove Native Ads.");
        }
        isActive = false;
        synchronized (this) {
            // Without a parent there is nothing to detach, so neither the removal nor the
            // collapsed callback happens.
            if (nativeView != null && nativeView.getParent() != null && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adViewContainer.removeView(nativeView);
                    }
                });

                // Fired on the calling thread right after posting, so the listener may hear of the
                // collapse before the view has actually left the container.
                if (nativeAdsListener != null) {
                    nativeAdsListener.onNativeCollapsed();
                }
            }
        }
    }

    /**
     * set native ads visible
     */
    @Override
    public void setVisible(boolean bVisible) {
        if (isDebug) {
            Log.i(TAG, "JavaLog set Banner Ads visible. visibiliy = " + bVisible);
        }
        // INVISIBLE keeps the view's space in the layout, and unlike remove() this leaves isActive
        // unchanged.
        final int visibility = bVisible ? View.VISIBLE : View.INVISIBLE;
        if (nativeView != null && context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeView.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * set the native ad layout
     *
     * @param layout layout or null
     */
    @Override
    public void setLayout(final FrameLayout.LayoutParams layout) {
        // With null the current params are kept but still re-applied to the view, on the UI
        // thread.
        if (layout != null) {
            nativeAdViewLayoutParams = layout;
        }
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeView.setLayoutParams(nativeAdViewLayoutParams);
                }
            });
        }
    }

    @Override
    public View getAdView() {
        return nativeView;
    }


    /**
     * Each load reports both loaded and expanded, and logs a load plus an impression, even when
     * the view is not yet attached.
     */
    @Override
    public void onAdLoaded(int position) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onNativeBannerAdLoaded.");
        }

        if (nativeAdsListener != null) {
            nativeAdsListener.onNativeLoaded();
        }
        if (nativeAdsListener != null) {
            nativeAdsListener.onNativeExpanded();
        }

        // Black background for the list behind the rendered ad row.
        nativeView.setBackgroundColor(Color.BLACK);
        adsActionAnalystics("ads", "load", "native");
        adsActionAnalystics("ads", "impression", "native");

        // isLoad is set first, so this show() only attaches or reveals the view and requests no
        // ads again.
        isLoad = true;
        if (isAutoShow) {
            show();
        }
    }

    @Override
    public void onAdRemoved(int position) {
        // Clearing isLoad makes the next show() take one of its branches that requests ads again.
        isLoad = false;
    }
}
