/*
 * Checks MkRewardedAdcolony, which configures itself from the manifest when given an activity.
 * Setting the listener and idling is enough for it to load, show reports expand and reward, and
 * the collapse arrives within a further 300 ms. Built on an application context it is not
 * configured, so show returns false and nothing is heard.
 */
package com.common.android.ads.platform.adcolony;

import com.common.android.ads.AdsTestBase;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MkRewardedAdcolonyTest extends AdsTestBase {
    @Test
    public void configuredFromTheManifestLoadsShowsAndRewards() {
        MkRewardedAdcolony ad = MkRewardedAdcolony.getInstance(activity);
        ad.setRewardedAdsListener(listener);
        // There is no preload call: the load is expected to start from getInstance with an
        // activity.
        idle();
        assertTrue(ad.show());
        idle();
        assertEquals(asList("rewardedLoaded", "rewardedExpanded", "rewarded coins 10 false"), heard);
        idleFor(300);
        assertEquals("rewardedCollapsed", heard.get(3));
    }

    @Test
    public void anApplicationContextBuildsWithoutConfiguring() {
        MkRewardedAdcolony ad = MkRewardedAdcolony.getInstance(activity.getApplicationContext());
        ad.setRewardedAdsListener(listener);
        assertFalse(ad.show());
        idle();
        assertEquals(asList(), heard);
    }
}
