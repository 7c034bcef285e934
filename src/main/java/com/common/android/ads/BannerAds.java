/*
 * Wraps one platform banner object, created in init from MkBannerMopub, behind a process-wide
 * singleton that null-checks most calls before delegating. The constructor needs an Activity
 * context, because it registers the singleton for activity lifecycle callbacks on the Application,
 * and each callback is forwarded to the platform banner. Placement is kept as
 * FrameLayout.LayoutParams, which setLayout rewrites from a LAYOUT_TYPE code and hands to the
 * banner. onDestroy drops those params and destroys the banner, while the singleton itself
 * remains.
 */
package com.common.android.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.BannerAdsListener;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.platform.mopub.MkBannerMopub;

@SuppressLint("InlinedApi")
public class BannerAds implements Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in init before lifecycle registration; the lifecycle callbacks use it without a
     * null check.
     */
    protected BaseBanner mBanner; // 广告类型
    protected Context context;
    // banner位置设置
    protected FrameLayout.LayoutParams bannerAdViewLayoutParams;
    protected static BannerAds instance;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mBanner.onActivityCreated(activity,savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mBanner.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mBanner.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mBanner.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mBanner.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        mBanner.onActivitySaveInstanceState(activity,outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mBanner.onActivityDestroyed(activity);
    }


    /**
     * Codes 0xa0 to 0xa8 accepted by setLayout(int) and by AdsManager.setBannerPosition. The low
     * digit runs row by row from top-left (0) to bottom-right (8).
     */
    public final static class LAYOUT_TYPE {
        // 在顶部左对齐
        public static final int kLayoutTopLeft = 0xa0;
        // 在顶部居中对齐
        public static final int kLayoutTopCenter = 0xa1;
        // 在顶部右对齐
        public static final int kLayoutTopRight = 0xa2;
        // 在左侧居中对齐
        public static final int kLayoutCenterLeft = 0xa3;
        // 在居中对齐
        public static final int kLayoutCenter = 0xa4;
        // 在右侧居中对齐
        public static final int kLayoutCenterRight = 0xa5;
        // 在底部左对齐
        public static final int kLayoutBottomLeft = 0xa6;
        // 在底部居中对齐
        public static final int kLayoutBottomCenter = 0xa7;
        // 在底部右对齐
        public static final int kLayoutBottomRight = 0xa8;
    }

    /**
     * init runs before registerActivityLifecycleCallbacks so that mBanner is already set when the
     * first callback arrives. The cast throws ClassCastException for a context that is not an
     * Activity.
     */
    protected BannerAds(Context context) {
        this.context = context;
        init();
        ((Activity)context).getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * The context matters only on the first call; after that the stored instance is returned
     * unchanged.
     */
    public static BannerAds getInstance(Context context) {
        if (instance == null) {
            instance = new BannerAds(context);
        }
        return instance;
    }

    protected void init() {
        // Default placement is bottom-centred with wrap_content size; the banner receives these
        // params only when setLayout is called.
        bannerAdViewLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
        mBanner = MkBannerMopub.getInstance(context);
    }

    // 广告回调
    public void setAdsListener(BannerAdsListener listener) {
        if (mBanner != null) {
            mBanner.setBannerAdsListener(listener);
        }
    }

    //预加载广告

    public void preload(){
        if(mBanner != null){
            mBanner.preload();
        }
    }

    // 可直接调用显示
    public void show(){
        if(mBanner != null){
            mBanner.show();
        }
    }

    //设置是否自动显示
    public void setAutoShow(boolean isAuto){
        if(mBanner != null){
            mBanner.setAutoShow(isAuto);
        }
    }

    // 设置调试信息
    public void setDebugMode(boolean isDebug){
        if(mBanner != null){
            mBanner.setDebug(isDebug);
        }
    }

    // 是否自动显示
    public boolean isAutoShow(){
        // Returns false when there is no platform banner.
        boolean bRet = false;
        if(mBanner != null){
            bRet = mBanner.isAutoShow();
        }
        return bRet;
    }

    // 设置是否可见
    public void setVisible(boolean isVisible){
        if(mBanner != null){
            mBanner.setVisible(isVisible);
        }
    }

    // 移除
    public void remove(){
        if(mBanner != null){
            mBanner.remove();
        }
    }


    public void setLayout(int x,int y){

    }

    // 设置位置
    public void setLayout(int type) {
        // After onDestroy has cleared the params, they are rebuilt as bottom-aligned wrap_content.
        if (bannerAdViewLayoutParams == null) {
            bannerAdViewLayoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }

        // Example: kLayoutTopRight (0xa2) sets gravity to TOP | RIGHT. An unknown code leaves the
        // previous gravity in place but still resends the params below.
        switch (type) {
            case LAYOUT_TYPE.kLayoutBottomLeft:
                bannerAdViewLayoutParams.gravity = Gravity.BOTTOM
                        | Gravity.LEFT;
                break;
            case LAYOUT_TYPE.kLayoutBottomRight:
                bannerAdViewLayoutParams.gravity = Gravity.BOTTOM
                        | Gravity.RIGHT;
                break;
            case LAYOUT_TYPE.kLayoutBottomCenter:
                bannerAdViewLayoutParams.gravity = Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL;
                break;
            case LAYOUT_TYPE.kLayoutTopLeft:
                bannerAdViewLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case LAYOUT_TYPE.kLayoutTopRight:
                bannerAdViewLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case LAYOUT_TYPE.kLayoutTopCenter:
                bannerAdViewLayoutParams.gravity = Gravity.TOP
                        | Gravity.CENTER_HORIZONTAL;
                break;
            case LAYOUT_TYPE.kLayoutCenterLeft:
                bannerAdViewLayoutParams.gravity = Gravity.CENTER_VERTICAL
                        | Gravity.LEFT;
                break;
            case LAYOUT_TYPE.kLayoutCenterRight:
                bannerAdViewLayoutParams.gravity = Gravity.CENTER_VERTICAL
                        | Gravity.RIGHT;
                break;
            case LAYOUT_TYPE.kLayoutCenter:
                bannerAdViewLayoutParams.gravity = Gravity.CENTER;
                break;
        }

        if(mBanner != null){
            mBanner.setLayout(bannerAdViewLayoutParams);
        }
    }

    // 销毁Banner广告
    public void onDestroy() {
        // mBanner is kept rather than nulled, so later calls still reach the same platform banner;
        // only the layout state is reset.
        bannerAdViewLayoutParams = null;
        if (mBanner != null) {
            mBanner.destory();
        }
	}

    /**
     * Logs and returns null when getInstance(context) has not run yet; AdsManager relies on that
     * null to skip the banner.
     */
    public static BannerAds getInstance() {
        if (instance == null) {
            Log.i("BannerAds", "The instance is null,You should call 'BannerAds.getInstance(context)' " +
                    "to initialize frist!");
        }
        return instance;
    }

    public void setAdsAnalyticsListener(AdsAnalyticsListener adsAnalyticsListener) {
        if (mBanner != null) {
            mBanner.setAdsAnalyticsListener(adsAnalyticsListener);
        }
    }

    /**
     * Returns null when there is no platform banner, otherwise whatever view the banner reports.
     */
    public View getAdView(){
        return mBanner != null ? mBanner.getAdView() : null;
    }
}
