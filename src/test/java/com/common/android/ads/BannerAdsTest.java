/*
 * Checks a banner facade built straight from getInstance(activity). A preload places the view in
 * the content view and reports its events, and layout, visibility and remove calls act on that
 * view. A missing ad unit id gives NO_FILL with no view placed.
 */
package com.common.android.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class BannerAdsTest extends AdsTestBase {
    @Test
    public void bannerLoadsIntoTheContentViewAndFollowsTheCalls() {
        BannerAds banner = BannerAds.getInstance(activity);
        banner.setAdsListener(listener);
        banner.setAdsAnalyticsListener(listener);
        banner.preload();
        idle();
        View view = banner.getAdView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, view.getParent());
        // A successful load is heard as expand and impression before loaded and load, all within
        // one idle().
        assertEquals(asList("ads/request/banner", "bannerExpanded", "ads/impression/banner", "bannerLoaded", "ads/load/banner"), heard);

        banner.setLayout(BannerAds.LAYOUT_TYPE.kLayoutTopRight);
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        banner.setVisible(false);
        assertEquals(View.INVISIBLE, view.getVisibility());
        // remove() detaches the view and reports a collapse as the last event.
        banner.remove();
        assertNull(view.getParent());
        assertEquals("bannerCollapsed", heard.get(heard.size() - 1));
    }

    @Test
    public void bannerWithoutAnAdUnitIdReportsNoFill() {
        // Without the banner's meta-data key the preload fails with NO_FILL and never adds the
        // view.
        withoutMetaData("MoPub_phone_banner");
        BannerAds banner = BannerAds.getInstance(activity);
        banner.setAdsListener(listener);
        banner.preload();
        idle();
        assertEquals(asList("bannerFailed NO_FILL"), heard);
        assertNull(banner.getAdView().getParent());
    }
}
