/*
 * Gives each test a clean process: before every test it clears the static fields of the listed
 * library and SDK classes, then starts a bare Activity whose manifest meta-data a test can trim.
 * Loads and callbacks complete only when the main looper runs, so tests call idle() or idleFor()
 * and then read the order of events from heard, which the shared Listener fills. Helpers cover
 * calling from a non-UI thread, removing a meta-data key, and the interstitial shown before it has
 * loaded.
 */
package com.common.android.ads;

import android.app.Activity;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.BannerAdsListener;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.listener.InterstitialAdsListener;
import com.common.android.ads.listener.NativeAdsListener;
import com.common.android.ads.listener.RectAdsListener;
import com.common.android.ads.listener.RewardedAdsListener;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.platform.adcolony.MkRewardedAdcolony;
import com.common.android.ads.platform.admob.MkBannerAdmob;
import com.common.android.ads.platform.admob.MkInterstitialAdmob;
import com.common.android.ads.platform.admob.MkRewardedAdmob;
import com.common.android.ads.platform.chartboost.MkCrosspomoChartboost;
import com.common.android.ads.platform.fan.MkBannerFAN;
import com.common.android.ads.platform.fan.MkBannerNativeFAN;
import com.common.android.ads.platform.fan.MkInterstitialFAN;
import com.common.android.ads.platform.fyber.MkRewardedFyber;
import com.common.android.ads.platform.mopub.MkBannerMopub;
import com.common.android.ads.platform.mopub.MkInterstitialMopub;
import com.common.android.ads.platform.mopub.MkNativeBannerMopub;
import com.common.android.ads.platform.mopub.MkRectMopub;
import com.common.android.ads.platform.mopub.MkRewardedVideoMopub;
import com.common.android.ads.tools.AdsTools;
import com.common.android.gtm.ContainerHolderSingleton;
import com.common.android.gtm.GtmHelper;
import com.fyber.ads.videos.StandInVideoActivity;
import com.google.android.gms.tagmanager.TagManager;
import com.jirbo.adcolony.AdColony;
import com.mopub.common.MoPub;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import engine.standin.NativeSide;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resets the library's singletons and the stand-ins' state, starts an activity of the app, and
 * records what the listeners hear.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase {
    /**
     * Only the classes listed here are reset, so a class that gains a static singleton, flag or
     * collection must be added here, or its state carries into the next test.
     */
    private static final Class<?>[] STATEFUL = {
            AdsManager.class, AppPlateform.class, BannerAds.class, RectAds.class, InterstitialAds.class,
            CrosspromoAds.class, RewardedAds.class, NativeBannerAds.class, NativeAds.class, AdsTools.class,
            BaseInterstitial.class, MkBannerMopub.class, MkRectMopub.class, MkInterstitialMopub.class,
            MkNativeBannerMopub.class, MkRewardedVideoMopub.class, MkBannerAdmob.class,
            MkInterstitialAdmob.class, MkRewardedAdmob.class, MkBannerFAN.class, MkBannerNativeFAN.class,
            MkInterstitialFAN.class, MkCrosspomoChartboost.class, MkRewardedFyber.class,
            MkRewardedAdcolony.class, GtmHelper.class, ContainerHolderSingleton.class,
            MoPub.class, Chartboost.class, StandInVideoActivity.class, AdColony.class, TagManager.class,
            NativeSide.class};

    /**
     * A fresh activity for each test; facades are built against it through getInstance(activity).
     */
    protected Activity activity;
    /** What the listeners heard, in order. */
    protected final List<String> heard = new ArrayList<>();
    /**
     * A single listener serves every ad type and analytics, so all events land in one list in the
     * order they arrive.
     */
    protected final Listener listener = new Listener();

    @Before
    public void resetAndStart() throws Exception {
        for (Class<?> c : STATEFUL) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Only static fields outlive a test, so instance fields are skipped; fields named
                // TAG are kept whatever their modifiers.
                if (!Modifier.isStatic(m) || f.getName().equals("TAG")) continue;
                f.setAccessible(true);
                if (Modifier.isFinal(m)) {
                    // A final field can't be reassigned, so a final collection is emptied in place
                    // and any other final value is kept as it is.
                    if (f.get(null) instanceof Collection) ((Collection<?>) f.get(null)).clear();
                } else if (!f.getType().isPrimitive()) {
                    // Non-final object fields become null, which is why a getInstance() without a
                    // context returns null until a setup runs, as AdsManagerTest's checks rely on.
                    f.set(null, null);
                } else if (f.getType() == boolean.class) {
                    // Primitive fields go back to zero or false.
                    f.setBoolean(null, false);
                } else {
                    // setInt widens zero into int, long, float or double fields, but it throws for
                    // byte, short or char, so listed classes must use the former kinds.
                    f.setInt(null, 0);
                }
            }
        }
        // setup() runs create through resume, so the content view exists before any banner is
        // added to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        // Runs only tasks already due, and delayed posts stay queued; this is why tests that wait
        // for a dismissal use idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is posted on the main looper within the next ms milliseconds. */
    protected static void idleFor(long ms) {
        // Advances the looper's clock by ms, running each delayed task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs r on a thread other than the UI thread, as a game engine's thread would. */
    protected static void offUiThread(Runnable r) throws Throwable {
        // A one-slot array lets the lambda, which can capture only effectively final locals, hand
        // back the thread's exception.
        Throwable[] failed = new Throwable[1];
        Thread t = new Thread(r);
        t.setUncaughtExceptionHandler((th, e) -> failed[0] = e);
        t.start();
        t.join();
        // join waits for the thread to end, then any failure is rethrown on the test thread so
        // that the test fails instead of the error being lost.
        if (failed[0] != null) throw failed[0];
    }

    /** Shows an interstitial before it has loaded: show() fails and preloads, and shows once loaded. */
    protected void assertShowBeforeLoadPreloadsInstead(BaseInterstitial ad) {
        ad.setInterstitialAdsListener(listener);
        ad.preload();
        // Together with the explicit preload, the load that this failed show starts means two
        // loads are heard.
        assertFalse(ad.show());
        idle();
        assertEquals(asList("interstitialLoaded", "interstitialLoaded"), heard);
        // After both loads have run, the ad counts as loaded and show() returns true.
        assertTrue(ad.show());
    }

    /** Takes a meta-data key out of the app's manifest, as if the app had not set it. */
    protected void withoutMetaData(String key) {
        // Edits Robolectric's stored package info, so the change reaches whatever reads the app's
        // meta-data afterward; tests call it before creating the facade.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove(key);
    }

    /** Hears every kind of ad event and analytics map. */
    protected class Listener implements BannerAdsListener, RectAdsListener, InterstitialAdsListener,
            CrosspromoAdsListener, RewardedAdsListener, NativeAdsListener, AdsAnalyticsListener {
        /**
         * Each callback appends a short tag, and failures add the error code's name, so assertions
         * compare plain strings.
         */
        public void onBannerLoaded() { heard.add("bannerLoaded"); }
        public void onBannerFailed(AdsErrorCode c) { heard.add("bannerFailed " + c); }
        public void onBannerClicked() { heard.add("bannerClicked"); }
        public void onBannerCollapsed() { heard.add("bannerCollapsed"); }
        public void onBannerExpanded() { heard.add("bannerExpanded"); }
        public void onRectLoaded() { heard.add("rectLoaded"); }
        public void onRectFailed(AdsErrorCode c) { heard.add("rectFailed " + c); }
        public void onRectClicked() { heard.add("rectClicked"); }
        public void onRectCollapsed() { heard.add("rectCollapsed"); }
        public void onRectExpanded() { heard.add("rectExpanded"); }
        public void onInterstitialLoaded() { heard.add("interstitialLoaded"); }
        public void onInterstitialFailed(AdsErrorCode c) { heard.add("interstitialFailed " + c); }
        public void onInterstitiaExpanded() { heard.add("interstitialExpanded"); }
        public void onInterstitiaCollapsed() { heard.add("interstitialCollapsed"); }
        public void onInterstitialClicked() { heard.add("interstitialClicked"); }
        public void onCrosspromoLoaded() { heard.add("crosspromoLoaded"); }
        public void onCrosspromoFailed(AdsErrorCode c) { heard.add("crosspromoFailed " + c); }
        public void onCrosspromoExpanded() { heard.add("crosspromoExpanded"); }
        public void onCrosspromoCollapsed() { heard.add("crosspromoCollapsed"); }
        public void onCrosspromoClicked() { heard.add("crosspromoClicked"); }
        public void onRewardedLoaded() { heard.add("rewardedLoaded"); }
        public void onRewardedFailed(AdsErrorCode c) { heard.add("rewardedFailed " + c); }
        public void onRewardedExpanded() { heard.add("rewardedExpanded"); }
        public void onRewardedCollapsed() { heard.add("rewardedCollapsed"); }
        public void onRewardedClicked() { heard.add("rewardedClicked"); }
        /**
         * The zone, amount and skip flag are joined with spaces into one entry; a null zone prints
         * as null.
         */
        public void onRewarded(String zone, int amount, boolean skipped) { heard.add("rewarded " + zone + " " + amount + " " + skipped); }
        public void onNativeLoaded() { heard.add("nativeLoaded"); }
        public void onNativeFailed(AdsErrorCode c) { heard.add("nativeFailed " + c); }
        public void onNativeExpanded() { heard.add("nativeExpanded"); }
        public void onNativeCollapsed() { heard.add("nativeCollapsed"); }
        public void onNativeClicked() { heard.add("nativeClicked"); }
        /**
         * Analytics maps become Category/Action/Label, for example ads/request/banner for a banner
         * request.
         */
        public void onAdsAnalytics(Map<String, Object> e) { heard.add(e.get("Category") + "/" + e.get("Action") + "/" + e.get("Label")); }
    }
}
