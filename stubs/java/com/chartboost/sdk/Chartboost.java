/* Stand-in for the Chartboost SDK (not the real SDK): caches per location once started with app id and signature; show reports display, close, dismiss. */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> cached = new HashSet<String>();
    private static boolean started;
    private static ChartboostDelegate delegate;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        // This stub only records whether both ids are non-empty; the SDK also starts its own
        // session with them.
        started = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature);
    }

    /**
     * This stub returns a fixed text, not a version number as the SDK does.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static ChartboostDelegate getDelegate() {
        return delegate;
    }

    public static void cacheInterstitial(final String location) {
        final boolean ok = started;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) cached.add(location);
                if (delegate == null) return;
                if (ok) delegate.didCacheInterstitial(location);
                else delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            }
        });
    }

    /** Shows nothing unless the location was cached. */
    public static void showInterstitial(final String location) {
        if (!cached.contains(location)) return;
        if (delegate != null && !delegate.shouldDisplayInterstitial(location)) return;
        cached.remove(location);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) delegate.didDisplayInterstitial(location);
            }
        });
        // Close and dismiss follow display at once in this stub; the SDK sends them only when the
        // user closes the ad.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null) return;
                delegate.didCloseInterstitial(location);
                delegate.didDismissInterstitial(location);
            }
        });
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setImpressionsUseActivities(boolean use) {
    }

    public static void setShouldRequestInterstitialsInFirstSession(boolean should) {
    }

    public static void setAutoCacheAds(boolean auto) {
    }

    public static void setShouldDisplayLoadingViewForMoreApps(boolean should) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
