/* Stand-in for the Google Mobile Ads SDK (not the real SDK): a banner view that, once loaded, is a solid block showing its ad unit id. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private TextView label;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // The stand-in sizes itself to its label.
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Only the ad unit id is checked here; the SDK also throws when no ad size was set.
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on AdView before loadAd is called.");
        }
        final String id = adUnitId;
        // Nothing is fetched in this stub: the ad is its unit id as text.
        main.post(() -> {
            if (id.isEmpty()) {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            if (label == null) {
                label = new TextView(getContext());
                label.setTextColor(Color.WHITE);
                label.setGravity(Gravity.CENTER);
                label.setPadding(24, 24, 24, 24);
                addView(label);
            }
            label.setText(id);
            setBackgroundColor(0xFF1565C0);
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void destroy() {
        listener = null;
    }
}
