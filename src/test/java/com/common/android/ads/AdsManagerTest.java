/*
 * Drives the library through AdsManager's int type codes and checks three things: which facades
 * each setup creates, where the banner lands, and what reaches listeners or native code. A setup
 * call creates only the facade for its code: ANDROID gives the plain classes and COCOS the Jni
 * subclasses. Each test starts from the base class's reset singletons and a fresh activity, so the
 * order of setup calls matters within a test but not across tests.
 */
package com.common.android.ads;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.jni.BannerAdsJni;
import com.common.android.ads.jni.CrosspromoAdsJni;
import com.common.android.ads.jni.InterstitialAdsJni;
import com.common.android.ads.jni.NativeBannerAdsJni;
import com.common.android.ads.jni.RectAdsJni;
import com.common.android.ads.jni.RewardedAdsJni;

import org.junit.Test;
import org.robolectric.Robolectric;

import engine.standin.NativeSide;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsManagerTest extends AdsTestBase {
    @Test
    public void androidSetupCreatesTheTypesAdsAndEachCallReachesThem() {
        AdsManager ads = AdsManager.getInstance(activity);
        ads.setup(AppPlateform.ANDROID, AdsManager.ADTYPEBANNER, false, activity.getPackageName());
        // The three-argument form leaves out the package name; this second setup adds the
        // interstitial alongside the banner rather than replacing it.
        ads.setup(AppPlateform.ANDROID, AdsManager.ADTYPEINTERSTITIAL, false);
        assertFalse(BannerAds.getInstance() instanceof BannerAdsJni);
        // No rect code was set up, so its singleton is still null after the reset.
        assertNull(RectAds.getInstance());
        InterstitialAds.getInstance().setAdsListener(listener);
        // preloadAll only starts loading; the loads finish when idle() runs the main looper.
        ads.preloadAll();
        idle();
        View banner = BannerAds.getInstance().getAdView();
        assertSame(activity.findViewById(android.R.id.content), banner.getParent());
        assertEquals("demo-mopub-phone-banner", ads.getAdid(AdsManager.ADTYPEBANNER));
        assertEquals("demo-mopub-phone-fullscreen", ads.getAdid(AdsManager.ADTYPEINTERSTITIAL));
        // A type that was never set up, here rewarded, gives an empty id rather than null.
        assertEquals("", ads.getAdid(AdsManager.ADTYPEREWAREDE));

        // The layout constant becomes the banner's FrameLayout gravity, TOP | LEFT for
        // kLayoutTopLeft.
        ads.setBannerPosition(AdsManager.ADTYPEBANNER, BannerAds.LAYOUT_TYPE.kLayoutTopLeft);
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Hiding uses INVISIBLE, so the banner keeps its space and stays in the content view until
        // removeAd.
        ads.setHidden(AdsManager.ADTYPEBANNER, true);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        ads.showAd(AdsManager.ADTYPEINTERSTITIAL);
        idle();
        // After a plain idle() the listener has heard the expand and the next load but not the
        // collapse, which InterstitialAdsTest only hears after idling 300 ms.
        assertEquals(asList("interstitialLoaded", "interstitialExpanded", "interstitialLoaded"), heard);
        ads.removeAd(AdsManager.ADTYPEBANNER);
        assertNull(banner.getParent());
        ads.destory();
        // destory leaves the banner facade in place, with its view detached.
        assertNull(BannerAds.getInstance().getAdView().getParent());
    }

    @Test
    public void eachTypeCodeSetsUpOnlyItsOwnTypeAndUnknownCodesMeanBanner() {
        AdsManager ads = AdsManager.getInstance(activity);
        ads.setup(AppPlateform.ANDROID, AdsManager.ADTYPENATIVEBANNER, false);
        // Set up this way with a null last argument, crosspromo still gets a facade.
        ads.setup(AdsManager.ADTYPECORSSPROMO, false, null);
        assertNotNull(NativeBannerAds.getInstance());
        assertNotNull(CrosspromoAds.getInstance());
        // Neither the native banner setup nor the crosspromo setup created any of the other four
        // facades.
        assertEquals(asList(null, null, null, null), asList(BannerAds.getInstance(), RectAds.getInstance(),
                InterstitialAds.getInstance(), RewardedAds.getInstance()));

        ads.setup(AppPlateform.ANDROID, AdsManager.ADTYPEBANNER, false);
        // With auto-show off, a load leaves the view out of the content view, as the null parent
        // below confirms.
        BannerAds.getInstance().setAutoShow(false);
        // 42 is no known type code, yet it acts on the banner, as do -1 for showAd and 99 for
        // getAdid below.
        ads.preloadAd(42);
        idle();
        assertNull(BannerAds.getInstance().getAdView().getParent());
        ads.showAd(-1);
        assertNotNull(BannerAds.getInstance().getAdView().getParent());
        assertEquals("demo-mopub-phone-banner", ads.getAdid(99));
    }

    @Test
    public void gameSetupUsesTheJniWrappersAndEventsReachTheEngine() {
        AdsManager ads = AdsManager.getInstance(activity);
        ads.setup(AppPlateform.COCOS, AdsManager.ADTYPECORSSPROMO, false);
        assertEquals(asList(null, null, null), asList(BannerAds.getInstance(), RectAds.getInstance(),
                InterstitialAds.getInstance()));
        // The loop runs from ADTYPEBANNER to ADTYPENATIVEBANNER, and the checks below show that
        // each of the six types got its Jni wrapper.
        for (int type = AdsManager.ADTYPEBANNER; type <= AdsManager.ADTYPENATIVEBANNER; type++) {
            ads.setup(AppPlateform.COCOS, type, false);
        }
        assertTrue(BannerAds.getInstance() instanceof BannerAdsJni);
        assertTrue(RectAds.getInstance() instanceof RectAdsJni);
        assertTrue(InterstitialAds.getInstance() instanceof InterstitialAdsJni);
        assertTrue(CrosspromoAds.getInstance() instanceof CrosspromoAdsJni);
        assertTrue(RewardedAds.getInstance() instanceof RewardedAdsJni);
        assertTrue(NativeBannerAds.getInstance() instanceof NativeBannerAdsJni);

        // Clear the native call log so it holds only this interstitial's cycle.
        NativeSide.events.clear();
        InterstitialAds.getInstance().preload();
        idle();
        InterstitialAds.getInstance().show();
        // Within 400 ms the shown ad is dismissed and reloaded; the wrapper forwards each listener
        // event to a native method in the order the events arrive.
        idleFor(400);
        assertEquals(asList("InterstitialAdsJni.nativeOnInterstitialLoaded()",
                "InterstitialAdsJni.nativeOnInterstitialExpanded()",
                "InterstitialAdsJni.nativeOnInterstitialLoaded()",
                "InterstitialAdsJni.nativeOnInterstitialCollapsed()"), NativeSide.events);
    }

    @Test
    public void unityGetsFailuresAsTextAndTheReward() {
        // Without the banner's ad unit key the banner load fails with NO_FILL, which reaches Unity
        // as that text.
        withoutMetaData("MoPub_phone_banner");
        AdsManager ads = AdsManager.getInstance(activity);
        ads.setup(AppPlateform.UNITY, AdsManager.ADTYPEBANNER, false);
        ads.setup(AppPlateform.UNITY, AdsManager.ADTYPEREWAREDE, false);
        NativeSide.events.clear();
        ads.preloadAll();
        idle();
        // show() returns true and starts RewardedIntentActivity instead of playing the video
        // itself.
        assertTrue(RewardedAds.getInstance().show());
        Intent started = shadowOf(activity).getNextStartedActivity();
        RewardedIntentActivity player = Robolectric.buildActivity(RewardedIntentActivity.class, started).setup().get();
        // That activity starts the video for a result, so the test builds it from the captured
        // intent and takes its request.
        Intent video = shadowOf(player).getNextStartedActivityForResult().intent;
        // A CLOSE_ABORTED engagement status comes back as a skipped reward: an empty zone, an
        // amount of -1 and isSkipped true.
        shadowOf(player).receiveResult(video, 0, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_ABORTED"));
        assertEquals(asList("BannerAdsJni.nativeOnBannerFailed(NO_FILL)",
                "RewardedAdsJni.nativeOnRewardedLoaded()",
                "RewardedAdsJni.nativeOnRewardedExpanded()",
                "RewardedAdsJni.nativeOnRewarded(, -1, true)"), NativeSide.events);
        // Once the result is handled, the player activity finishes itself.
        assertTrue(player.isFinishing());
    }
}
