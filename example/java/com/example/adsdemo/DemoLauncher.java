package com.example.adsdemo;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.BannerAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the example app's activity under Robolectric and prints what its banner listener heard and
 * where the banner sits. Started only by name (README); it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {
    @Test
    public void run() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The banner load is posted to the main looper, so it is run here before the banner's
        // parent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getInstance() without a context returns the instance that the activity's setup made.
        View banner = BannerAds.getInstance().getAdView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // indexOfChild gives -1 if the banner never reached the content view.
        System.out.println("banner in content view at index " + content.indexOfChild(banner)
                + ", gravity 0x" + Integer.toHexString(((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity));
    }
}
