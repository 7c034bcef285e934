/*
 * Checks the analytics order for one interstitial cycle: request and load on preload, impression
 * and collapse around the show, then request and load of the next ad. Only the analytics listener
 * is set, so heard holds nothing but these maps.
 */
package com.common.android.ads;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class AnalyticsTest extends AdsTestBase {
    @Test
    public void eachFacadeReportsRequestLoadImpressionAndCollapse() {
        InterstitialAds interstitial = InterstitialAds.getInstance(activity);
        interstitial.setAdsAnalyticsListener(listener);
        interstitial.preload();
        idle();
        interstitial.show();
        idleFor(400);
        assertEquals(asList("ads/request/interstitial", "ads/load/interstitial", "ads/impression/interstitial",
                "ads/collapse/interstitial", "ads/request/interstitial", "ads/load/interstitial"), heard);
    }
}
