/*
 * Checks how a shown banner follows activities. After AdsManager setup registers this package, the
 * banner view moves into a newly started activity from that package but stays put when an
 * unrelated activity starts, and after remove it is not reattached. It also checks
 * isAppOwnerActivity, which rejects null and, before any package is registered, accepts
 * DemoActivity but not this test's own activity.
 */
package com.common.android.ads.platform;

import android.app.Activity;
import android.view.View;

import com.common.android.ads.AdsManager;
import com.common.android.ads.AdsTestBase;
import com.common.android.ads.AppPlateform;
import com.common.android.ads.BannerAds;
import com.common.android.ads.platform.mopub.MkBannerMopub;
import com.example.adsdemo.DemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BaseBannerTest extends AdsTestBase {
    /**
     * Declared in the registered package, so it counts as one of the app's activities once setup
     * has run.
     */
    public static class AppActivity extends Activity {
    }

    private static Activity start(Class<? extends Activity> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    @Test
    public void shownBannerMovesIntoTheAppsNewActivityOnly() {
        AdsManager.getInstance(activity).setup(AppPlateform.ANDROID, AdsManager.ADTYPEBANNER, false,
                "com.common.android.ads.platform");
        BannerAds banner = BannerAds.getInstance(activity);
        banner.preload();
        idle();
        View view = banner.getAdView();
        Activity app = start(AppActivity.class);
        assertSame(app.findViewById(android.R.id.content), view.getParent());
        // A plain Activity lies outside the registered package, so the banner stays in
        // AppActivity's content frame.
        start(Activity.class);
        assertSame(app.findViewById(android.R.id.content), view.getParent());

        banner.remove();
        start(AppActivity.class);
        assertNull(view.getParent());
    }

    @Test
    public void withoutPackagesOnlyTheAppsPackageCounts() {
        BaseBanner b = MkBannerMopub.getInstance(activity);
        assertFalse(b.isAppOwnerActivity(start(AppActivity.class)));
        assertFalse(b.isAppOwnerActivity(null));
        // DemoActivity counts before any setup has added a package, so its package is taken as the
        // app's own.
        assertTrue(b.isAppOwnerActivity(new DemoActivity()));
        AdsManager.getInstance(activity).setup(AppPlateform.ANDROID, AdsManager.ADTYPEBANNER, false,
                "com.common.android.ads.platform");
        // Once setup adds this package, the same kind of activity that failed above now counts.
        assertTrue(b.isAppOwnerActivity(start(AppActivity.class)));
    }
}
