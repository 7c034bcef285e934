/*
 * Checks MkRewardedVideoMopub's rewarded flow and its retry policy. A loaded video shows, rewards
 * and collapses, and afterwards no longer counts as preloaded. A load without a unit id is retried
 * at five-second intervals before a single failure, and on a non-activity context nothing loads or
 * shows.
 */
package com.common.android.ads.platform.mopub;

import com.common.android.ads.AdsTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MkRewardedVideoMopubTest extends AdsTestBase {
    @Test
    public void rewardedVideoLoadsShowsRewardsAndCollapses() {
        MkRewardedVideoMopub ads = MkRewardedVideoMopub.getInstance(activity);
        ads.setRewardedAdsListener(listener);
        ads.preload();
        idle();
        assertTrue(ads.isPreloaded());
        assertTrue(ads.show());
        idleFor(300);
        assertEquals(asList("rewardedLoaded", "rewardedExpanded", "rewarded coins 10 false",
                "rewardedCollapsed", "rewardedCollapsed"), heard);
        assertFalse(ads.isPreloaded());
    }

    @Test
    public void failedLoadIsRetriedFourTimesFiveSecondsApartThenReportedOnce() {
        withoutMetaData("Mopub_Phone_Rewarded_Video");
        MkRewardedVideoMopub ads = MkRewardedVideoMopub.getInstance(activity);
        ads.setRewardedAdsListener(listener);
        ads.setAdsAnalyticsListener(listener);
        ads.preload();
        idleFor(19999);
        // Requests at 0, 5000, 10000 and 15000 ms give four events by 19999 ms; the next one, at
        // 20000 ms, has not run yet.
        assertEquals(nCopies(4, "ads/request/rewarded"), heard);
        idleFor(60000);
        List<String> expected = new ArrayList<>(nCopies(5, "ads/request/rewarded"));
        // One failure follows the fifth request, and no further requests are heard in the
        // remaining time.
        expected.add("rewardedFailed UNSPECIFIED");
        assertEquals(expected, heard);
    }

    @Test
    public void rewardedVideoOnANonActivityContextStaysIdle() {
        MkRewardedVideoMopub ads = MkRewardedVideoMopub.getInstance(activity.getApplication());
        ads.preload();
        assertFalse(ads.show());
        idle();
        assertFalse(ads.isPreloaded());
    }
}
