/*
 * Exercises the MoPub banner, rect and native banner wrappers that share BaseBanner. Double shows
 * from another thread attach each view once, and an auto-shown native ad makes one request. A
 * recreated activity gets fresh native banner and interstitial instances bound to its own content
 * frame. A shown native banner follows the app into its next activity once its package is
 * registered with AdsTools.
 */
package com.common.android.ads.platform.mopub;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.common.android.ads.AdsTestBase;
import com.common.android.ads.NativeBannerAds;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.tools.AdsTools;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class MkMopubTest extends AdsTestBase {
    /**
     * Lives in the package registered in the last test, which makes it one of the app's
     * activities.
     */
    public static class AppActivity extends Activity {
    }

    @Test
    public void showTwiceOffTheUiThreadAddsEachViewOnce() throws Throwable {
        final BaseBanner[] ads = {MkBannerMopub.getInstance(activity), MkRectMopub.getInstance(activity),
                MkNativeBannerMopub.getInstance(activity)};
        // The rect gets wrap-content layout params (-2 is WRAP_CONTENT in both directions) before
        // it is shown.
        ads[1].setLayout(new FrameLayout.LayoutParams(-2, -2));
        offUiThread(() -> {
            for (BaseBanner b : ads) {
                b.show();
                b.show();
            }
        });
        idle();
        for (BaseBanner b : ads) {
            assertSame(activity.findViewById(android.R.id.content), b.getAdView().getParent());
        }
    }

    @Test
    public void autoShownNativeAdIsRequestedOnce() {
        MkNativeBannerMopub ads = MkNativeBannerMopub.getInstance(activity);
        // Replaces the wrapper's adapter with one wrapping a one-item list that records each
        // loadAds call before delegating.
        ads.mAdAdapter = new MoPubAdAdapter(activity, new ArrayAdapter<>(activity, 0, asList(""))) {
            @Override
            public void loadAds(String adUnitId, RequestParameters requestParameters) {
                heard.add("loadAds");
                super.loadAds(adUnitId, requestParameters);
            }
        };
        // Wires the replacement the way the wrapper's own adapter is wired: the wrapper listens
        // for loaded ads and a static renderer is registered.
        ads.mAdAdapter.setAdLoadedListener(ads);
        ads.mAdAdapter.registerAdRenderer(new MoPubStaticNativeAdRenderer(null));
        ads.show();
        idle();
        // show on an auto-shown native banner must lead to one request, not one from show and
        // another from the load path.
        assertEquals(asList("loadAds"), heard);
    }

    @Test
    public void recreatedActivityGetsItsOwnNativeBannerAndInterstitial() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        MkNativeBannerMopub.getInstance(c.get()).show();
        MkInterstitialMopub first = MkInterstitialMopub.getInstance(c.get());
        idle();
        // recreate destroys the activity and builds a new instance, as a rotation does.
        Activity rotated = c.recreate().get();
        MkNativeBannerMopub ads = MkNativeBannerMopub.getInstance(rotated);
        ads.show();
        idle();
        assertSame(rotated.findViewById(android.R.id.content), ads.getAdView().getParent());
        // The interstitial created for the old activity is not handed back for the new one.
        assertNotSame(first, MkInterstitialMopub.getInstance(rotated));
    }

    @Test
    public void shownNativeBannerMovesIntoTheAppsNextActivity() {
        AdsTools.addActivitiesPkgs("com.common.android.ads.platform.mopub");
        NativeBannerAds ads = NativeBannerAds.getInstance(activity);
        ads.show();
        idle();
        Activity next = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(next.findViewById(android.R.id.content), ads.getAdView().getParent());
    }
}
