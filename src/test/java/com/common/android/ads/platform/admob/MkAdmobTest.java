/*
 * Exercises the AdMob banner, interstitial and rewarded wrappers under Robolectric. Banners attach
 * to the content frame or, without a unit id, report an invalid state; repeated off-thread shows
 * attach once; interstitials reload after showing. The rewarded tests first publish a Tag Manager
 * container into a temporary folder and initialise GtmHelper, since the rewarded unit id comes
 * from that container, and the folder's system property is cleared after each test so later tests
 * do not read it.
 */
package com.common.android.ads.platform.admob;


import com.common.android.ads.AdsTestBase;
import com.common.android.gtm.GtmHelper;
import com.common.android.gtm.GtmHelperTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MkAdmobTest extends AdsTestBase {
    /**
     * A fresh folder per test holds the published container files.
     */
    @Rule public TemporaryFolder server = new TemporaryFolder();

    @After public void clearServer() { System.clearProperty("gtm.server.dir"); }

    @Test
    public void bannerLoadsIntoTheContentView() {
        MkBannerAdmob banner = MkBannerAdmob.getInstance(activity);
        banner.setBannerAdsListener(listener);
        banner.preload();
        idle();
        assertEquals(asList("bannerExpanded", "bannerLoaded"), heard);
        assertSame(activity.findViewById(android.R.id.content), banner.getAdView().getParent());
    }

    @Test
    public void bannerWithoutAnIdReportsInvalidState() {
        withoutMetaData("MoPub_phone_banner");
        MkBannerAdmob banner = MkBannerAdmob.getInstance(activity);
        banner.setBannerAdsListener(listener);
        banner.preload();
        idle();
        // Without an id the banner fails with NETWORK_INVALID_STATE rather than a no-fill, and its
        // view is never attached.
        assertEquals(asList("bannerFailed NETWORK_INVALID_STATE"), heard);
        assertNull(banner.getAdView().getParent());
    }

    @Test
    public void bannerShownTwiceOffTheUiThreadAttachesOnce() throws Throwable {
        MkBannerAdmob banner = MkBannerAdmob.getInstance(activity);
        // Two shows queued from another thread must add the view once; a second addView of a child
        // that already has a parent would throw.
        offUiThread(() -> { banner.show(); banner.show(); });
        idle();
        assertSame(activity.findViewById(android.R.id.content), banner.getAdView().getParent());
    }

    @Test
    public void interstitialShownBeforeItLoadsPreloadsInstead() {
        assertShowBeforeLoadPreloadsInstead(MkInterstitialAdmob.getInstance(activity));
    }

    @Test
    public void interstitialShowsCollapsesLaterAndReloads() {
        MkInterstitialAdmob ad = MkInterstitialAdmob.getInstance(activity);
        ad.setInterstitialAdsListener(listener);
        ad.preload();
        idle();
        assertTrue(ad.show());
        idle();
        // The second interstitialLoaded shows a new load starting once the ad expands, before it
        // collapses.
        assertEquals(asList("interstitialLoaded", "interstitialExpanded", "interstitialLoaded"), heard);
        idleFor(300);
        assertEquals("interstitialCollapsed", heard.get(3));
    }

    @Test
    public void rewardedUsesTheTagManagerUnitAndRewards() throws Exception {
        // Published before initGtm so the helper reads this container, whose admob entry sets
        // rewarded_adid to ra/1, the value getAdId returns below.
        GtmHelperTest.publish(server.getRoot());
        GtmHelper.setLoadedListener(() -> heard.add("gtm"));
        GtmHelper.getInstance(activity).initGtm();
        idle();
        MkRewardedAdmob ad = MkRewardedAdmob.getInstance(activity);
        ad.setRewardedAdsListener(listener);
        ad.preload();
        idle();
        assertEquals("ra/1", ad.getAdId());
        assertTrue(ad.show());
        idle();
        // gtm comes first because the container load completes during the earlier idle, before the
        // rewarded preload starts.
        assertEquals(asList("gtm", "rewardedLoaded", "rewardedExpanded", "rewarded coins 10 false"), heard);
        idleFor(300);
        assertEquals("rewardedCollapsed", heard.get(4));
    }

    @Test
    public void rewardedPreloadedAgainOnceLoadedStillShows() throws Exception {
        GtmHelperTest.publish(server.getRoot());
        GtmHelper.setLoadedListener(() -> heard.add("gtm"));
        GtmHelper.getInstance(activity).initGtm();
        idle();
        MkRewardedAdmob ad = MkRewardedAdmob.getInstance(activity);
        ad.preload();
        idle();
        // A second preload after a completed load must keep the loaded ad showable instead of
        // discarding it.
        ad.preload();
        idle();
        assertTrue(ad.isPreloaded());
        assertTrue(ad.show());
    }
}
