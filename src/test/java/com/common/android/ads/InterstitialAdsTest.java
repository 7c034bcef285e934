/*
 * Checks the interstitial cycle with both listeners set: load, show, dismissal and the automatic
 * reload. It also covers the show-before-load path, and NO_FILL when the ad unit id meta-data is
 * missing.
 */
package com.common.android.ads;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InterstitialAdsTest extends AdsTestBase {
    private InterstitialAds start() {
        InterstitialAds ads = InterstitialAds.getInstance(activity);
        ads.setAdsListener(listener);
        ads.setAdsAnalyticsListener(listener);
        return ads;
    }

    @Test
    public void interstitialLoadsShowsDismissesAndPreloadsTheNext() {
        InterstitialAds ads = start();
        ads.preload();
        idle();
        assertTrue(ads.isPreloaded());
        assertTrue(ads.show());
        // Within 300 ms the shown ad is dismissed; the analytics collapse, the next request and
        // the next load all come before the listener's interstitialCollapsed.
        idleFor(300);
        assertEquals(asList("ads/request/interstitial", "interstitialLoaded", "ads/load/interstitial",
                "interstitialExpanded", "ads/impression/interstitial", "ads/collapse/interstitial",
                "ads/request/interstitial", "interstitialLoaded", "ads/load/interstitial",
                "interstitialCollapsed"), heard);
        assertTrue(ads.isPreloaded());
    }

    @Test
    public void showBeforeLoadPreloadsAndShowInTheDismissWindowShowsNothing() {
        InterstitialAds ads = start();
        // A show before any load returns false but starts a load, which is heard in full after
        // idle().
        assertFalse(ads.show());
        idle();
        assertEquals(asList("ads/request/interstitial", "interstitialLoaded", "ads/load/interstitial"), heard);
        ads.show();
        idle();
        heard.clear();
        // A show while the last ad is still open returns true, yet over the next 300 ms only that
        // earlier ad's collapse is heard.
        assertTrue(ads.show());
        idleFor(300);
        assertEquals(asList("interstitialCollapsed"), heard);
        assertTrue(ads.isPreloaded());
        assertTrue(ads.show());
        idle();
        // heard still holds the earlier collapse at index 0, so the new show's expand is the
        // second entry.
        assertEquals("interstitialExpanded", heard.get(1));
    }

    @Test
    public void interstitialWithoutAnAdUnitIdReportsNoFill() {
        withoutMetaData("MoPub_phone_fullscreen");
        InterstitialAds ads = start();
        ads.preload();
        idle();
        assertEquals(asList("ads/request/interstitial", "interstitialFailed NO_FILL"), heard);
        assertFalse(ads.isPreloaded());
    }
}
