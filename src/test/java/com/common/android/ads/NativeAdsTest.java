/*
 * Checks native ads placed into an app's list. load() describes the app's row layout with a
 * NativeInflater, wraps a three-row adapter and waits for the load; the tests then read the
 * wrapped adapter's rows.
 */
package com.common.android.ads;

import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class NativeAdsTest extends AdsTestBase {
    private NativeAds load() {
        NativeInflater inflater = new NativeInflater();
        // Only the layout, title and text ids are set; the image and call-to-action ids stay 0.
        inflater.layoutId = android.R.layout.simple_list_item_2;
        inflater.titleId = android.R.id.text1;
        inflater.textId = android.R.id.text2;
        NativeAds ads = NativeAds.getInstace(activity);
        ads.inflate(inflater);
        ads.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, asList("a", "b", "c")));
        ads.setAdsListener(listener);
        ads.loadAds();
        idle();
        return ads;
    }

    private static String text(Adapter a, int row, int id, ListView list) {
        // Builds the row with no recycled view and reads the text of the given child.
        return ((TextView) a.getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void adRowInTheAppsLayoutLeadsTheAppsRows() {
        NativeAds ads = load();
        Adapter a = ads.getAdapter();
        ListView list = new ListView(activity);
        // One ad row joins the three app rows at index 0, so the app's rows move to indices 1 to
        // 3.
        assertEquals(4, a.getCount());
        assertEquals(android.R.layout.simple_list_item_2, a.getView(0, null, list).getSourceLayoutResId());
        assertFalse(text(a, 0, android.R.id.text1, list).isEmpty());
        assertEquals(asList("a", "b", "c"), asList(text(a, 1, android.R.id.text1, list),
                text(a, 2, android.R.id.text1, list), text(a, 3, android.R.id.text1, list)));
        assertEquals(asList("nativeLoaded"), heard);

        ads.destory();
        ads.destory();
        // A second destory adds no event, and afterward getAdapter returns null.
        assertEquals(asList("nativeLoaded", "nativeCollapsed"), heard);
        assertNull(ads.getAdapter());
    }

    @Test
    public void withoutAnAdUnitIdNoAdRowIsPlaced() {
        // Without the native ad unit id no ad row is added and nothing is heard, not even a
        // failure.
        withoutMetaData("MoPub_phone_native");
        assertEquals(3, load().getAdapter().getCount());
        assertEquals(asList(), heard);
    }
}
