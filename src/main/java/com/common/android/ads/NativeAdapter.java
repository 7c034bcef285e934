package com.common.android.ads;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Adapter;

import com.mopub.nativeads.MoPubAdAdapter;

/**
 * Thin subclass of MoPubAdAdapter so callers can wrap a list Adapter without referencing MoPub
 * directly.
 */
public class NativeAdapter extends MoPubAdAdapter {
    /**
     * @param activity        The {@link android.app.Activity} for this native stream.
     * @param originalAdapter Original {@link Adapter} before wrapping with ad ability.
     */
    public NativeAdapter(@NonNull Activity activity, @NonNull Adapter originalAdapter) {
        // Both arguments go straight to MoPubAdAdapter; it owns the wrapping and the ad placement.
        super(activity, originalAdapter);
    }
}
