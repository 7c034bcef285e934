/*
 * Sets the ad library up for an Android app that shows banner ads. It registers a banner listener
 * that prints each event to standard output, then preloads the ads that were set up.
 */
package com.example.adsdemo;

import android.app.Activity;
import android.os.Bundle;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.AdsManager;
import com.common.android.ads.AppPlateform;
import com.common.android.ads.BannerAds;
import com.common.android.ads.listener.BannerAdsListener;

/**
 * The example app's activity: sets the library up for a banner and preloads it.
 */
public class DemoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs first, with ANDROID as the platform; AdsManagerTest shows that this setup
        // yields a plain BannerAds rather than a BannerAdsJni.
        AdsManager.getInstance(this).setup(AppPlateform.ANDROID, AdsManager.ADTYPEBANNER, true, getPackageName());
        BannerAds.getInstance(this).setAdsListener(new BannerAdsListener() {
            public void onBannerLoaded() { System.out.println("banner loaded"); }
            public void onBannerFailed(AdsErrorCode detail) { System.out.println("banner failed: " + detail); }
            public void onBannerClicked() { System.out.println("banner clicked"); }
            public void onBannerCollapsed() { System.out.println("banner collapsed"); }
            public void onBannerExpanded() { System.out.println("banner expanded"); }
        });
        // Loading finishes only when the main looper runs, so the listener fires after onCreate
        // returns; DemoLauncher idles the looper before reading where the banner sits.
        AdsManager.getInstance(this).preloadAll();
    }
}
