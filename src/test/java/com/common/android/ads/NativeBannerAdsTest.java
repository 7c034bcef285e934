/*
 * Checks the native banner, a NativeListView holding one ad row that is added to the content view.
 * Its size and row layout depend on the screen: a phone gets the phone layout at 360 by 50 dp, and
 * an xlarge screen gets the tablet layout at 680 by 90 dp. The main test also checks the row's
 * filled views and the layout, visibility and remove calls.
 */
package com.common.android.ads;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.android.ads.view.NativeListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class NativeBannerAdsTest extends AdsTestBase {
    private ListView showAndCheck(int layout, int wDp, int hDp) {
        NativeBannerAds ads = NativeBannerAds.getInstance(activity);
        ads.setAdsListener(listener);
        // show() with nothing preloaded both loads and places the list, and one idle() is enough
        // to hear loaded and then expanded.
        ads.show();
        idle();
        ListView list = (ListView) ads.getAdView();
        assertTrue(list instanceof NativeListView);
        assertSame(activity.findViewById(android.R.id.content), list.getParent());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) list.getLayoutParams();
        // The sizes are compared in pixels, after the expected dp values are converted with the
        // screen's density.
        assertEquals(asList(dp(wDp), dp(hDp)), asList(lp.width, lp.height));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(layout, row.getSourceLayoutResId());
        return list;
    }

    private int dp(int v) {
        // Converts dp to pixels with the activity's display metrics; the int cast drops any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void nativeBannerShowsOneAdRowAndFollowsTheCalls() {
        ListView list = showAndCheck(R.layout.native_ad_layout_diy_phone, 360, 50);
        assertEquals(asList("nativeLoaded", "nativeExpanded"), heard);
        View row = list.getAdapter().getView(0, null, list);
        // The main, icon and privacy images each need a drawable, so the load must fill all three.
        for (int id : new int[]{R.id.native_ad_main_image, R.id.native_ad_icon_image, R.id.native_privacy_information_icon_image}) {
            assertNotNull(((ImageView) row.findViewById(id)).getDrawable());
        }
        assertFalse(((TextView) row.findViewById(R.id.native_ad_title)).getText().toString().isEmpty());
        assertNotNull((TextView) row.findViewById(R.id.native_ad_text));
        assertFalse(((Button) row.findViewById(R.id.native_cta)).getText().toString().isEmpty());

        NativeBannerAds ads = NativeBannerAds.getInstance(activity);
        ads.setLayout(NativeBannerAds.LAYOUT_TYPE.kLayoutTopCenter);
        // kLayoutTopCenter becomes CENTER_HORIZONTAL | TOP gravity on the list's FrameLayout
        // params.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) list.getLayoutParams()).gravity);
        ads.setVisible(false);
        assertEquals(View.INVISIBLE, list.getVisibility());
        ads.remove();
        assertNull(list.getParent());
        assertEquals("nativeCollapsed", heard.get(heard.size() - 1));
    }

    /**
     * The xlarge qualifier makes Robolectric report a tablet-sized screen, which selects the
     * tablet layout and size.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void tabletGetsTheTabletLayoutAndSize() {
        showAndCheck(R.layout.native_ad_layout_diy_tablet, 680, 90);
    }
}
