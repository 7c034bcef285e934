/* Stand-in for the Audience Network SDK (not the real SDK): banner view; once loaded, a solid block showing its placement id. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final int heightPx;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        heightPx = (int) (adSize.heightDp * context.getResources().getDisplayMetrics().density);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is fetched in this stub: a non-empty placement id loads as its own text on a solid
     * block, and an empty one reports no fill.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (listener != null) listener.onError(AdView.this, AdError.NO_FILL);
                    return;
                }
                if (getChildCount() == 0) {
                    TextView text = new TextView(getContext());
                    text.setText(placementId);
                    text.setTextColor(Color.WHITE);
                    text.setGravity(Gravity.CENTER);
                    addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, heightPx));
                    setBackgroundColor(Color.rgb(59, 89, 152));
                }
                if (listener != null) listener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
