package com.common.android.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.NativeAdsListener;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.platform.mopub.MkNativeBannerMopub;

/**
 * You should call the getInstance method to initial the API before using.
 * </p>
 * <pre>{@code
 *      NativeBannerAds inBanner = NativeBannerAds.getInstance(context);
 *      inBanner.preload(); // Preload ads
 *      inBanner.show();    // Display
 * }</pre>
 *
 */
public class NativeBannerAds implements Application.ActivityLifecycleCallbacks{
    /**
     * Static singleton; the first Context is retained for the whole process.
     */
    protected static NativeBannerAds instance;
    
    /**
     * <p>LAYOUT_TYPE defines where the Ads display</p>
     */
    public static final class LAYOUT_TYPE
    {
        /**
         * Any value outside 0xA0..0xA8 leaves the gravity unchanged in setLayout.
         */
        public static final int kLayoutTopLeft      = 0xA0;
        public static final int kLayoutTopCenter    = 0xA1;
        public static final int kLayoutTopRight     = 0xA2;
        public static final int kLayoutCenterLeft   = 0xA3;
        public static final int kLayoutCenter       = 0xA4;
        public static final int kLayoutCenterRight  = 0xA5;
        public static final int kLayoutBottomLeft   = 0xA6;
        public static final int kLayoutBottomCenter = 0xA7;
        public static final int kLayoutBottomRight  = 0xA8;
    }

    /**
     * All calls are forwarded to this banner, and each is a silent no-op while it is null.
     */
    protected BaseBanner mNative;
    protected Context context;
    protected FrameLayout.LayoutParams nativeAdViewLayoutParams;

    /**
     * Forwarded for every Activity in the application, not only the one that created this object.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { if (mNative != null) mNative.onActivityCreated(activity, savedInstanceState); }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mNative != null) mNative.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mNative != null) mNative.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mNative != null) mNative.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mNative != null) mNative.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (mNative != null) mNative.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mNative != null) mNative.onActivityDestroyed(activity);
    }

    public static NativeBannerAds getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore their context argument; the check is not synchronized.
            instance = new NativeBannerAds(context);
        }
        return instance;
    }

    protected NativeBannerAds(Context context) {
        this.context = context;
        // The banner must exist before registering, since callbacks may start arriving right after
        // registration.
        init();
        ((Activity) context).getApplication().registerActivityLifecycleCallbacks(this);
    }

    protected void init() {
        // Takes a shared instance, so several wrappers may drive the same banner object.
        mNative = MkNativeBannerMopub.getInstance(context);
    }

    /**
     * Set the NativeAdsListener to monitor the event of loading Ads.
     * @param nativeAdsListener
     */
    public void setAdsListener(NativeAdsListener nativeAdsListener) {
        if (mNative != null) mNative.setNativeAdsListener(nativeAdsListener);
    }

    /**
     * After done the loading Ads, if setAutoShow(true) it will display immediately, or sometimes call show() to display
     * @param isAuto true means displaying after done the loading, false means no automatic display
     * @see #show()
     */
    public void setAutoShow(boolean isAuto) {
        if (mNative != null) mNative.setAutoShow(isAuto);
    }

    /**
     * For developers to test with
     * @param isDebug
     */
    public void setDebugMode(boolean isDebug) {
        if (mNative != null) mNative.setDebug(isDebug);
    }

    /**
     * Does nothing; loading is left to the underlying banner.
     */
    public void preload() {

    }

    /**
     * Display the ADs manually.
     */
    public void show() {
        if (mNative != null) mNative.show();
    }

    /**
     * Set the display layout
     * @param type The layout type of this ADs
     * @see LAYOUT_TYPE
     */
    public void setLayout(int type) {
        // The first call creates wrap-content params with bottom gravity, which stay in place if
        // the type is unknown.
        if (nativeAdViewLayoutParams == null)
            nativeAdViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
        // Each type sets both a horizontal and a vertical gravity; kLayoutCenter uses CENTER for
        // both.
        switch (type) {
            case LAYOUT_TYPE.kLayoutTopLeft:
                nativeAdViewLayoutParams.gravity = Gravity.LEFT|Gravity.TOP;
                break;
            case LAYOUT_TYPE.kLayoutTopCenter:
                nativeAdViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
                break;
            case LAYOUT_TYPE.kLayoutTopRight:
                nativeAdViewLayoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
                break;
            case LAYOUT_TYPE.kLayoutCenterLeft:
                nativeAdViewLayoutParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
                break;
            case LAYOUT_TYPE.kLayoutCenter:
                nativeAdViewLayoutParams.gravity = Gravity.CENTER;
                break;
            case LAYOUT_TYPE.kLayoutCenterRight:
                nativeAdViewLayoutParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                break;
            case LAYOUT_TYPE.kLayoutBottomLeft:
                nativeAdViewLayoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
                break;
            case LAYOUT_TYPE.kLayoutBottomCenter:
                nativeAdViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
                break;
            case LAYOUT_TYPE.kLayoutBottomRight:
                nativeAdViewLayoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
                break;
            default:
                break;
        }

        // The same params object is reused and passed on every call, so later changes replace
        // earlier gravity.
        if (mNative != null) mNative.setLayout(nativeAdViewLayoutParams);
    }

    /**
     * Remove the ADs from the display
     */
    public void remove() {
        if (mNative != null) mNative.remove();
    }

    /**
     * If set false, the ADs will be hiding from the display.
     * @param isVisible true means show the ADs on the screen, false means don't show the ADs unless developers need to show manually.
     */
    public void setVisible(boolean isVisible) {
        if (mNative != null) mNative.setVisible(isVisible);
    }

    /**
     * After loading ads, whether it will display immediately
     * @return true means display Ads after done the loading, false means no automatic display
     */
    public boolean isAutoShow() {
        if(mNative != null) return mNative.isAutoShow();
        return false;
    }

    /**
     * Set the listener to track the event of my ads
     * @param adsAnalyticsListener AdsAnalyticsListener
     * @see #setAdsListener(NativeAdsListener)
     */
    public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener){
        if(mNative != null){
            mNative.setAdsAnalyticsListener(adsAnalyticsListener);

        }
    }

    /**
     * Returns null, with only an info log, until getInstance(context) has run.
     */
    public static NativeBannerAds getInstance() {
        if (instance == null) {
            Log.i("NativeBannerAds", "The instance is null,You should call 'NativeBannerAds.getInstance(context)' to initialize frist!");
        }
        return instance;
    }

    /**
     * Get the ADs view
     * @return the ADs view
     */
    public View getAdView() {
        // Null when no banner exists.
        return mNative != null ? mNative.getAdView() : null;
    }

}
