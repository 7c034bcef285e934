/*
 * Exercises the FAN banner, native banner and interstitial wrappers. Loading attaches each banner
 * to the content frame and makes it visible, while a missing placement id fails with no-fill and
 * leaves the view invisible. Shows and destroys issued off the UI thread attach or detach each
 * view once, a caller's hide survives a refresh, and interstitials reload after showing. The text
 * helper reads fields of the native layout so the bound ad content can be compared.
 */
package com.common.android.ads.platform.fan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.android.ads.AdsTestBase;
import com.common.android.ads.R;
import com.facebook.ads.AdView;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MkFanTest extends AdsTestBase {
    /**
     * Casts without a check, so the id must name a TextView inside v.
     */
    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerLoadsIntoTheContentView() {
        MkBannerFAN banner = MkBannerFAN.getInstance(activity);
        banner.setBannerAdsListener(listener);
        banner.preload();
        idle();
        assertEquals(asList("bannerExpanded", "bannerLoaded"), heard);
        ViewGroup box = (ViewGroup) banner.getAdView();
        assertSame(activity.findViewById(android.R.id.content), box.getParent());
        // The banner view is a container whose first child is the SDK's AdView.
        assertTrue(box.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, box.getVisibility());
    }

    @Test
    public void nativeBannerFillsItsLayout() {
        MkBannerNativeFAN banner = MkBannerNativeFAN.getInstance(activity);
        banner.setBannerAdsListener(listener);
        banner.preload();
        idle();
        assertEquals(asList("bannerExpanded", "bannerLoaded"), heard);
        View v = banner.getAdView();
        assertSame(activity.findViewById(android.R.id.content), v.getParent());
        assertEquals(View.VISIBLE, v.getVisibility());
        // Title, body and call-to-action are bound from the loaded native ad into the library's
        // own layout ids.
        assertEquals(asList("Stand-in ad", "Stand-in ad text", "Open"),
                asList(text(v, R.id.native_ad_title), text(v, R.id.native_ad_text), text(v, R.id.native_cta)));
    }

    @Test
    public void bannersWithoutPlacementFailHidden() {
        withoutMetaData("Fan_Phone_Banner");
        withoutMetaData("Fan_phone_native_banner");
        MkBannerFAN banner = MkBannerFAN.getInstance(activity);
        MkBannerNativeFAN nativeBanner = MkBannerNativeFAN.getInstance(activity);
        banner.setBannerAdsListener(listener);
        nativeBanner.setBannerAdsListener(listener);
        banner.preload();
        nativeBanner.preload();
        idle();
        // Each wrapper reports its own failure, so two identical failures are heard, one per
        // banner.
        assertEquals(asList("bannerFailed NETWORK_NO_FILL", "bannerFailed NETWORK_NO_FILL"), heard);
        // Failed banners are hidden with INVISIBLE, which keeps their layout space, rather than
        // GONE.
        assertEquals(View.INVISIBLE, banner.getAdView().getVisibility());
        assertEquals(View.INVISIBLE, nativeBanner.getAdView().getVisibility());
    }

    @Test
    public void bannersShownTwiceOffTheUiThreadAttachOnce() throws Throwable {
        MkBannerFAN banner = MkBannerFAN.getInstance(activity);
        MkBannerNativeFAN nativeBanner = MkBannerNativeFAN.getInstance(activity);
        offUiThread(() -> { banner.show(); banner.show(); nativeBanner.show(); nativeBanner.show(); });
        idle();
        View content = activity.findViewById(android.R.id.content);
        assertSame(content, banner.getAdView().getParent());
        assertSame(content, nativeBanner.getAdView().getParent());
    }

    @Test
    public void bannersDestroyedOffTheUiThreadLeaveTheContentView() throws Throwable {
        MkBannerFAN banner = MkBannerFAN.getInstance(activity);
        MkBannerNativeFAN nativeBanner = MkBannerNativeFAN.getInstance(activity);
        // The FAN banner is shown while the native one is only preloaded, so both paths have
        // attached a view before the destroy.
        banner.show();
        nativeBanner.preload();
        idle();
        View box = banner.getAdView(), row = nativeBanner.getAdView();
        // Destroying from another thread must still detach each view once the queued UI work runs.
        offUiThread(() -> { banner.destory(); nativeBanner.destory(); });
        idle();
        assertNull(box.getParent());
        assertNull(row.getParent());
    }

    @Test
    public void nativeBannerHiddenByTheCallerStaysHiddenAfterARefresh() {
        MkBannerNativeFAN banner = MkBannerNativeFAN.getInstance(activity);
        banner.setAutoShow(false);
        banner.preload();
        idle();
        banner.show();
        // The second preload refreshes the ad; this hidden state must not be undone by the new
        // content.
        banner.setVisible(false);
        banner.preload();
        idle();
        assertEquals(View.INVISIBLE, banner.getAdView().getVisibility());
    }

    @Test
    public void interstitialShownBeforeItLoadsPreloadsInstead() {
        assertShowBeforeLoadPreloadsInstead(MkInterstitialFAN.getInstance(activity));
    }

    @Test
    public void interstitialShowsCollapsesLaterAndReloads() {
        MkInterstitialFAN ad = MkInterstitialFAN.getInstance(activity);
        ad.setInterstitialAdsListener(listener);
        ad.preload();
        idle();
        assertTrue(ad.show());
        idle();
        assertEquals(asList("interstitialLoaded", "interstitialExpanded", "interstitialLoaded"), heard);
        idleFor(300);
        assertEquals("interstitialCollapsed", heard.get(3));
    }

    @Test
    public void interstitialWithoutPlacementFailsThroughItsCatch() {
        withoutMetaData("Fan_Phone_Fullscreen");
        MkInterstitialFAN ad = MkInterstitialFAN.getInstance(activity);
        ad.setInterstitialAdsListener(listener);
        ad.preload();
        assertFalse(ad.show());
        // Two no-fill failures are heard and show returns false without any idle, so these
        // failures are reported synchronously.
        assertEquals(asList("interstitialFailed NETWORK_NO_FILL", "interstitialFailed NETWORK_NO_FILL"), heard);
    }
}
