/*
 * Checks AdsTools helpers. Tablet detection and density follow the Robolectric resource
 * qualifiers, and manifest metadata lookups return null for an unknown key or when the metadata
 * bundle is absent. The version string names the bundled SDKs, and the activity package list
 * ignores null and duplicates while keeping insertion order.
 */
package com.common.android.ads.tools;

import com.common.android.ads.AdsTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsToolsTest extends AdsTestBase {
    @Test
    public void screenChecksFollowTheConfiguration() {
        assertFalse(AdsTools.isTablet(activity));
        // The default qualifiers give density 1.0; xhdpi below gives 2.0.
        assertEquals(1.0f, AdsTools.getDensity(activity), 0f);
        // setQualifiers changes the running configuration, so the application context is queried
        // afterwards instead of the activity built earlier.
        RuntimeEnvironment.setQualifiers("large-xhdpi");
        assertTrue(AdsTools.isTablet(RuntimeEnvironment.getApplication()));
        assertEquals(2.0f, AdsTools.getDensity(RuntimeEnvironment.getApplication()), 0f);
        RuntimeEnvironment.setQualifiers("xlarge");
        assertTrue(AdsTools.isTablet(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void metaDataVersionAndPackages() {
        assertEquals("GTM-DEMO", AdsTools.getMetaData(activity, "GTM_CONTAINER_ID"));
        assertNull(AdsTools.getMetaData(activity, "No_Such_Key"));
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        assertNull(AdsTools.getMetaData(activity, "GTM_CONTAINER_ID"));
        assertTrue(AdsTools.getVersion().startsWith("AdsSDK:V1.2.4|Chartboost:"));
        assertTrue(AdsTools.getVersion().contains("|Mopub:4.4.1|Fyber:"));

        // The list is null until the first package is added.
        assertNull(AdsTools.getActivitiesPkg());
        AdsTools.addActivitiesPkgs(null);
        AdsTools.addActivitiesPkgs("com.example");
        AdsTools.addActivitiesPkgs("com.example");
        AdsTools.addActivitiesPkgs("org.example");
        assertEquals(asList("com.example", "org.example"), AdsTools.getActivitiesPkg());
    }
}
