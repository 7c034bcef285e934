/*
 * Drives RewardedAds through its host RewardedIntentActivity. show starts the host, the host
 * starts the video activity for a result, and that result becomes reward or skip events before the
 * host finishes and the preload flag clears. Each test first runs the loaded helper so the
 * listener is attached and the preload has settled. A missing app id exercises the retry path and
 * its delayed failure.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.Intent;

import com.fyber.ads.videos.StandInVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RewardedAdsTest extends AdsTestBase {
    /**
     * Returns the singleton with the test listener attached and its preload already run on the
     * idle looper.
     */
    private RewardedAds loaded() {
        RewardedAds ads = RewardedAds.getInstance(activity);
        ads.setAdsListener(listener);
        ads.preload();
        idle();
        return ads;
    }

    @Test
    public void rewardedVideoPlaysThroughRewardedIntentActivityAndRewards() {
        RewardedAds ads = loaded();
        assertTrue(ads.isPreloaded());
        assertTrue(ads.show());
        Intent host = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardedIntentActivity.class.getName(), host.getComponent().getClassName());
        RewardedIntentActivity ria = Robolectric.buildActivity(RewardedIntentActivity.class, host).setup().get();
        Intent video = shadowOf(ria).getNextStartedActivityForResult().intent;
        Activity v = Robolectric.buildActivity(StandInVideoActivity.class, video).setup().get();
        // Hands the video activity's own result code and intent back to the host, as the platform
        // would on return; the host reacts only through this result.
        shadowOf(ria).receiveResult(video, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        // Lets posted work up to 400 ms ahead run before the heard events are checked.
        idleFor(400);
        assertEquals(asList("rewardedLoaded", "rewardedExpanded", "rewarded coins 10 false", "rewardedCollapsed"), heard);
        assertTrue(ria.isFinishing());
        assertFalse(ads.isPreloaded());
    }

    @Test
    public void unfinishedVideoReportsASkip() {
        RewardedAds ads = loaded();
        // Built without an intent, the host still starts the video, so show is not needed to reach
        // the result path.
        RewardedIntentActivity ria = Robolectric.buildActivity(RewardedIntentActivity.class).setup().get();
        Intent video = shadowOf(ria).getNextStartedActivityForResult().intent;
        shadowOf(ria).receiveResult(video, Activity.RESULT_CANCELED,
                new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_ABORTED"));
        idleFor(400);
        // A skip reports an empty reward name, an amount of -1 and true, and no collapse is heard
        // within 400 ms.
        assertEquals(asList("rewardedLoaded", "rewardedExpanded", "rewarded  -1 true"), heard);
        assertTrue(ria.isFinishing());
        assertFalse(ads.isPreloaded());
    }

    @Test
    public void withoutAppIdFailsAfterFourRetriesFiveSecondsApart() {
        withoutMetaData("Reward_APPID");
        loaded();
        // At 19999 ms, one short of four 5000 ms gaps, nothing has been reported; the failure
        // appears only after a further 60000 ms.
        idleFor(19999);
        assertEquals(asList(), heard);
        idleFor(60000);
        assertEquals(asList("rewardedFailed UNSPECIFIED"), heard);
    }
}
