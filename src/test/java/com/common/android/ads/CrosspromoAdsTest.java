/*
 * Checks cross-promotion caching. A preload caches an ad, and a show expands it and then caches
 * the next one after dismissal. Without the AppID meta-data a preload fails.
 */
package com.common.android.ads;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CrosspromoAdsTest extends AdsTestBase {
    private CrosspromoAds start() {
        CrosspromoAds ads = CrosspromoAds.getInstance(activity);
        ads.setAdsListener(listener);
        return ads;
    }

    @Test
    public void crosspromoCachesShowsDismissesAndRecaches() {
        CrosspromoAds ads = start();
        ads.setAdsAnalyticsListener(listener);
        ads.preload();
        idle();
        assertTrue(ads.isPreloaded());
        assertTrue(ads.show());
        // Within 300 ms the ad is dismissed; the recache's load arrives before
        // crosspromoCollapsed, so the facade counts as preloaded again.
        idleFor(300);
        assertEquals(asList("ads/request/crosspromotion", "crosspromoLoaded", "ads/load/crosspromotion",
                "crosspromoExpanded", "ads/impression/crosspromotion", "ads/request/crosspromotion",
                "ads/collapse/crosspromotion", "crosspromoLoaded", "ads/load/crosspromotion",
                "crosspromoCollapsed"), heard);
        assertTrue(ads.isPreloaded());
    }

    @Test
    public void showBeforeLoadDoesNotPreloadAndNoAppIdReportsNoFill() {
        withoutMetaData("AppID");
        CrosspromoAds ads = start();
        // Unlike the interstitial facade, a crosspromo show before any load starts no load, so
        // nothing is heard.
        assertFalse(ads.show());
        idle();
        assertEquals(asList(), heard);
        ads.preload();
        idle();
        assertEquals(asList("crosspromoFailed NO_FILL"), heard);
        assertFalse(ads.isPreloaded());
    }
}
