/* Stand-in for the AdColony SDK (not the real SDK): configure with an app id makes the given zones available. */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
    static final List<String> zones = new ArrayList<>();
    static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<>();
    static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<>();
    private static boolean configured;

    public static void configure(Activity activity, String options, String appId, String... zoneIds) {
        if (appId == null || appId.isEmpty()) {
            return;
        }
        configured = true;
        if (zoneIds == null) {
            return;
        }
        for (final String zone : zoneIds) {
            if (zone == null || zone.isEmpty() || zones.contains(zone)) {
                continue;
            }
            zones.add(zone);
            // Each new zone is announced as available on the main thread at once, while the real
            // SDK first has to download ads over the network.
            post(new Runnable() {
                @Override
                public void run() {
                    for (AdColonyAdAvailabilityListener l : new ArrayList<>(availabilityListeners)) {
                        l.onAdColonyAdAvailabilityChange(true, zone);
                    }
                }
            });
        }
    }

    public static boolean isConfigured() {
        return configured;
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
