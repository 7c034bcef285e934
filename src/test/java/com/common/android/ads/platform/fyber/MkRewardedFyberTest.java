/*
 * Checks that MkRewardedFyber clears its in-flight request state when a retry ends, whether the
 * retry loads or errors, so a later preload issues a new request. Both tests start without an app
 * id so the first preload enters the retry path, then start the Fyber SDK by hand before the retry
 * or next preload runs.
 */
package com.common.android.ads.platform.fyber;

import com.common.android.ads.AdsTestBase;
import com.fyber.Fyber;
import com.fyber.requesters.RequestError;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class MkRewardedFyberTest extends AdsTestBase {
    @Test
    public void aRetryThatLoadsLetsTheNextPreloadRequestAgain() {
        withoutMetaData("Reward_APPID");
        MkRewardedFyber rewarded = MkRewardedFyber.getInstance(activity);
        rewarded.setRewardedAdsListener(listener);
        rewarded.preload();
        idle();
        Fyber.with("app", activity).withSecurityToken("token").start();
        // Waits one 5000 ms retry interval, so the pending retry runs against the now-started SDK
        // and loads.
        idleFor(5000);
        rewarded.preload();
        idle();
        assertEquals(asList("rewardedLoaded", "rewardedLoaded"), heard);
    }

    @Test
    public void aRetryThatEndsInARequestErrorLetsTheNextPreloadRequestAgain() {
        withoutMetaData("Reward_APPID");
        MkRewardedFyber rewarded = MkRewardedFyber.getInstance(activity);
        rewarded.setRewardedAdsListener(listener);
        rewarded.preload();
        idle();
        rewarded.onRequestError(new RequestError()); // as the pending retry may end
        Fyber.with("app", activity).withSecurityToken("token").start();
        rewarded.preload();
        idle();
        // Hearing the load after the failure shows the error did not leave the request marked as
        // pending.
        assertEquals(asList("rewardedFailed UNSPECIFIED", "rewardedLoaded"), heard);
    }
}
