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
import com.common.android.ads.listener.RectAdsListener;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.platform.mopub.MkRectMopub;

/**
 * You should call the getInstance method to initial the API before using.
 * </p>
 * <pre>{@code
 *      RectAds rectAds = RectAds.getInstance(context);
 *      rectAds.preload(); // Preload ads
 *      rectAds.show();    // Display
 * }</pre>
 *
 */
public class RectAds implements Application.ActivityLifecycleCallbacks {
    protected Context context;
    protected FrameLayout.LayoutParams rectAdViewLayoutParams;

    protected BaseBanner mRect;

    /**
     * Static singleton; cleared by onDestroy so the next getInstance(context) builds a new one.
     */
    protected static RectAds instance;

    protected RectAds(Context context) {
        this.context = context;
        // Converts 300x250 dp to pixels, e.g. density 2.0 gives 600x500 px, centered.
        final float density = context.getResources().getDisplayMetrics().density;
        rectAdViewLayoutParams = new FrameLayout.LayoutParams((int) (300.0f * density), (int) (250.0f * density), Gravity.CENTER);
        // init needs the layout params, so they are created first.
        init();
        ((Activity) context).getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * To make it as a singleton
     * @param context
     * @return
     */
    public static RectAds getInstance(Context context) {
        if (instance == null) {
            instance = new RectAds(context);
        }
        return instance;
    }

    protected void init() {
        // Takes a shared instance and gives it the fixed centered 300x250 layout.
        mRect = MkRectMopub.getInstance(context);
        mRect.setLayout(rectAdViewLayoutParams);
    }

    /**
     * Set the RectAdsListener to monitor the event of loading Ads.
     * @param listener RectAdsListener
     */
    public void setAdsListener(RectAdsListener listener) {
        if (mRect != null) mRect.setRectAdsListener(listener);
    }


    /**
     * Preload Ad.
     */
    public void preload() {
        if (mRect != null) mRect.preload();
    }

    /**
     * Display the ADs manually. Note: You have to call preload() before show()
     * @see #preload()
     */
    public void show() {
        if (mRect != null) mRect.show();
    }

    /**
     * After done the loading Ads, if setAutoShow(true) it will display immediately, or sometimes call show() to display
     * @param isAuto
     * @see #show()
     */
    public void setAutoShow(boolean isAuto) {
        if (mRect != null) mRect.setAutoShow(isAuto);
    }

    /**
     * After loading ads, whether it will display immediately
     * @return true means display Ads after done the loading, false means no automatic display
     */
    public boolean isAutoShow() {
        if(mRect != null) return mRect.isAutoShow();
        return false;
    }

    /**
     * For developers to test with
     * @param isDebug
     */
    public void setDebugMode(boolean isDebug) {
        if (mRect != null) mRect.setDebug(isDebug);
    }

    /**
     * If set false, the ADs will be hiding from the display.
     * @param isVisible true means show the ADs on the screen, false means don't show the ADs unless developers need to show manually.
     */
    public void setVisible(boolean isVisible) {
        if (mRect != null) mRect.setVisible(isVisible);
    }

    /**
     * Remove the ADs from the display
     */
    public void remove() {
        if (mRect != null) mRect.remove();
    }

    /**
     * Don't forget to call this method in your activity's onDestroy()
     */
    public void onDestroy() {
        // Removes the view and unregisters the lifecycle callbacks before the references are
        // cleared.
        remove();
        if (context != null) ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(this);
        context = null;
        rectAdViewLayoutParams = null;
        instance = null;
        if (mRect != null) {
            // Destroyed last, after the static instance is cleared.
            mRect.destory();
        }
    }

    /**
     * Set the listener to track the event of Mopub Ads.
     * @param adsAnalyticsListener AdsAnalyticsListener
     * @see #setAdsListener(RectAdsListener)
     */
    public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener){
        if(mRect != null){
            mRect.setAdsAnalyticsListener(adsAnalyticsListener);
        }
    }

    /**
     * Returns null, with only an info log, before getInstance(context) or after onDestroy.
     */
    public static RectAds getInstance() {
        if (instance == null) {
            Log.i("RectAds", "The instance is null,You should call 'RectAds.getInstance(context)' to initialize frist!");
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (mRect != null) mRect.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mRect != null) mRect.onActivityStarted(activity);
    }

    /**
     * Resume is intentionally not forwarded to the rect banner.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mRect != null) mRect.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mRect != null) mRect.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (mRect != null) mRect.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mRect != null) mRect.onActivityDestroyed(activity);
    }

    /**
     * Get the ADs view
     * @return the ADs view
     */
    public View getAdView() {
        return mRect != null ? mRect.getAdView() : null;
    }
}
