/*
 * Shows a MoPub rectangle banner (a MoPubView) inside the container held by BaseBanner. initBanner
 * creates the view and takes its tablet or phone ad unit from manifest metadata. preload posts
 * loadAd to the UI thread, and onBannerLoaded calls show() when isAutoShow is set. show() either
 * attaches the view with adViewLayoutParams or makes it visible again. remove detaches it, and
 * destory also clears the context and the shared instance before destroying the view. MoPub
 * callbacks are passed on to rectAdsListener and to the analytics hook, with each failure code
 * mapped to an AdsErrorCode.
 */
package com.common.android.ads.platform.mopub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.tools.AdsTools;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MkRectMopub extends BaseBanner implements MoPubView.BannerAdListener {
    private static String TAG = "MkRectMopub";
    /**
     * Kept across calls whatever context is passed later; only destory clears it, so the next
     * getInstance builds a fresh view.
     */
    private static MkRectMopub instance = null;

    protected MoPubView adsView;


    private MkRectMopub(Context context) {
        super(context);
        initBanner();
    }

    /**
     * The first context must be an Activity, because later methods cast it to one to post UI work.
     */
    public static MkRectMopub getInstance(Context context) {
        if (MkRectMopub.instance == null) {
            MkRectMopub.instance = new MkRectMopub(context);
        }
        return MkRectMopub.instance;
    }

    /**
     * Runs from the constructor and again from preload if adsView is null; each run creates a new
     * MoPubView and re-reads the ad unit.
     */
    @Override
    protected void initBanner() {
        adsView = new MoPubView(context);
        adsView.setBannerAdListener(this);
        String adId;

        if (AdsTools.isTablet(context)) {
            adId = AdsTools.getMetaData(context, "MoPub_tablet_rect");
        } else {
            adId = AdsTools.getMetaData(context, "MoPub_phone_rect");
        }
        setAdId(adId);
        // The unit is set before any loadAd, since preload only calls loadAd.
        adsView.setAdUnitId(adId);
    }


    /**
     * request rect ads
     */
    @Override
    public void preload() {
        if (isDebug) {
            Log.i(TAG, "JavaLog preload Rect ads.");
        }
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adsView == null) {
                    initBanner();
                }
                adsView.loadAd();
            }
        });
        // Logged on the calling thread as soon as the load is posted, before it has run.
        adsActionAnalystics("ads", "request", "rect");
    }

    /**
     * show rect ads
     */
    @Override
    public void show() {
        isActive = true;
        if (isDebug) {
            Log.i(TAG, "JavaLog show Rect ads.");
        }
        // Either branch fires onRectExpanded and logs an impression, so calling show twice on an
        // attached view reports two impressions.
        if (adsView != null && adsView.getParent() == null && context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A show posted earlier may have attached it in between.
                    if (adsView.getParent() == null) {
                        adViewContainer.addView(adsView, adViewLayoutParams);
                    }
                }
            });
            if (rectAdsListener != null) {
                rectAdsListener.onRectExpanded();
            }
            adsActionAnalystics("ads", "impression", "rect");
        } else if (adsView != null && context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adsView.setVisibility(View.VISIBLE);
                }
            });
            if (rectAdsListener != null) {
                rectAdsListener.onRectExpanded();
            }
            adsActionAnalystics("ads", "impression", "rect");
        }
    }

    /**
     * destory rect ads
     */
    @Override
    public void destory() {
        // Order matters. remove() needs context to post the detach, so it must run before context
        // is cleared. With the context cleared, preload on a held reference does nothing.
        remove();
        context = null;
        instance = null;
        // The view is destroyed after remove() has only posted its detach, so the detach may run
        // on a destroyed view.
        if (adsView != null) {
            adsView.destroy();
        }
    }

    /**
     * remove rect ads
     */
    @Override
    public void remove() {
        isActive = false;
        if (isDebug) {
            Log.i(TAG, "JavaLog remove Rect ads.");
        }
        if (adsView != null && adsView.getParent() != null && context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adViewContainer.removeView(adsView);
                }
            });
            // Sent right after posting, before the view has actually been removed from the
            // container.
            if (rectAdsListener != null) {
                rectAdsListener.onRectCollapsed();
            }
        }
    }

    /**
     * set Rect ads visible
     */
    @Override
    public void setVisible(boolean bVisible) {
        // Unlike the native banner, hiding here also marks the banner inactive.
        isActive = bVisible;
        if (isDebug) {
            Log.i(TAG, "JavaLog set Rect Ads visible. visibiliy = " + bVisible);
        }
        final int visibility = bVisible ? View.VISIBLE : View.INVISIBLE;
        if (adsView != null && context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adsView.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * set the rect ad layout
     *
     * @param layout layout or null
     */
    @Override
    public void setLayout(FrameLayout.LayoutParams layout) {
        // Only stored; it takes effect the next time show() attaches the view, and is not applied
        // to a view already attached.
        if (layout != null) {
            adViewLayoutParams = layout;
        }
    }

    @Override
    public View getAdView() {
        return adsView;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onRectLoaded.");
        }

        // With isAutoShow, show() fires onRectExpanded before onRectLoaded below, so the listener
        // hears of the expansion first.
        if (isAutoShow) {
            show();
        }

        if (rectAdsListener != null) {
            rectAdsListener.onRectLoaded();
        }
        adsActionAnalystics("ads", "load", "rect");
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onRectLoadFailed errorCode: " + errorCode.toString());
        }
        if (rectAdsListener != null) {
            // Each listed MoPub code maps to the AdsErrorCode of the same name, and any other code
            // becomes UNSPECIFIED. With no listener, a failure is only logged in debug mode.
            switch (errorCode) {
                case NO_FILL:
                    rectAdsListener.onRectFailed(AdsErrorCode.NO_FILL);
                    break;
                case CANCELLED:
                    rectAdsListener.onRectFailed(AdsErrorCode.CANCELLED);
                    break;
                case ADAPTER_NOT_FOUND:
                    rectAdsListener.onRectFailed(AdsErrorCode.ADAPTER_NOT_FOUND);
                    break;
                case NETWORK_INVALID_STATE:
                    rectAdsListener.onRectFailed(AdsErrorCode.NETWORK_INVALID_STATE);
                    break;
                case NETWORK_NO_FILL:
                    rectAdsListener.onRectFailed(AdsErrorCode.NETWORK_NO_FILL);
                    break;
                case NETWORK_TIMEOUT:
                    rectAdsListener.onRectFailed(AdsErrorCode.NETWORK_TIMEOUT);
                    break;
                case SERVER_ERROR:
                    rectAdsListener.onRectFailed(AdsErrorCode.SERVER_ERROR);
                    break;
                case UNSPECIFIED:
                    rectAdsListener.onRectFailed(AdsErrorCode.UNSPECIFIED);
                    break;
                case VIDEO_CACHE_ERROR:
                    rectAdsListener.onRectFailed(AdsErrorCode.VIDEO_CACHE_ERROR);
                    break;
                case VIDEO_DOWNLOAD_ERROR:
                    rectAdsListener.onRectFailed(AdsErrorCode.VIDEO_DOWNLOAD_ERROR);
                    break;
                case VIDEO_NOT_AVAILABLE:
                    rectAdsListener.onRectFailed(AdsErrorCode.VIDEO_NOT_AVAILABLE);
                    break;
                case VIDEO_PLAYBACK_ERROR:
                    rectAdsListener.onRectFailed(AdsErrorCode.VIDEO_PLAYBACK_ERROR);
                    break;
                default:
                    rectAdsListener.onRectFailed(AdsErrorCode.UNSPECIFIED);
            }
        }
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onRectClicked.");
        }
        if (rectAdsListener != null) {
            rectAdsListener.onRectClicked();
        }
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onRectrExpanded.");
        }
        if (rectAdsListener != null) {
            rectAdsListener.onRectExpanded();
        }
        // An expansion is also counted as an impression, in addition to the ones logged by show().
        adsActionAnalystics("ads", "impression", "rect");
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        if (isDebug) {
            Log.i(TAG, "JavaLog onRectrCollapsed.");
        }
        if (rectAdsListener != null) {
            rectAdsListener.onRectCollapsed();
        }
        // Collapse analytics come only from this callback; remove() notifies the listener but logs
        // nothing.
        adsActionAnalystics("ads", "collapse", "rect");
    }

}
