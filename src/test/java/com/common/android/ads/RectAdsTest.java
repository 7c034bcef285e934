/*
 * Checks RectAds end to end on a Robolectric activity. A preload with a configured unit attaches a
 * centred view to the content frame and reports analytics and listener events in a fixed order.
 * remove detaches the view, and onDestroy unregisters the instance from the application's
 * lifecycle callbacks. A missing unit id yields a single no-fill failure and never attaches the
 * view.
 */
package com.common.android.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class RectAdsTest extends AdsTestBase {
    @Test
    @Config(qualifiers = "xhdpi")
    public void rectLoadsCentred300x250dpAndIsRemoved() {
        RectAds rect = RectAds.getInstance(activity);
        rect.setAdsListener(listener);
        rect.setAdsAnalyticsListener(listener);
        rect.preload();
        idle();
        View view = rect.getAdView();
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Under xhdpi the density is 2, so the 300x250 dp rect becomes 600x500 pixels.
        assertEquals(asList(600, 500, Gravity.CENTER), asList(lp.width, lp.height, lp.gravity));
        // Analytics paths and listener events go into the same heard list, so this order
        // interleaves request, expand, impression, load and the load analytics event.
        assertEquals(asList("ads/request/rect", "rectExpanded", "ads/impression/rect", "rectLoaded", "ads/load/rect"), heard);

        rect.remove();
        assertNull(view.getParent());
        assertEquals("rectCollapsed", heard.get(heard.size() - 1));

        rect.onDestroy();
        // The application's callback list is read by reflection because no public getter exposes
        // which lifecycle callbacks are registered.
        List<?> callbacks = ReflectionHelpers.getField(activity.getApplication(), "mActivityLifecycleCallbacks");
        assertFalse(callbacks.contains(rect));
    }

    @Test
    public void rectWithoutAnAdUnitIdReportsNoFill() {
        withoutMetaData("MoPub_phone_rect");
        RectAds rect = RectAds.getInstance(activity);
        rect.setAdsListener(listener);
        rect.preload();
        idle();
        assertEquals(asList("rectFailed NO_FILL"), heard);
        assertNull(rect.getAdView().getParent());
    }
}
