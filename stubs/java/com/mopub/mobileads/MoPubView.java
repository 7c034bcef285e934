/* Stand-in for the MoPub SDK (not the real SDK): a banner/rect view that, once loaded, is a solid block showing its ad unit id. */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;
    private String adUnitId;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        final String id = adUnitId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (id == null || id.isEmpty()) {
                    if (listener != null) {
                        listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                    }
                    return;
                }
                // A non-empty id always gives a blue block with the id as text in place of an ad
                // creative, while the real view loads its ad over the network.
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText(id);
                text.setTextColor(Color.WHITE);
                addView(text);
                setBackgroundColor(Color.rgb(0x30, 0x70, 0xB0));
                if (listener != null) {
                    listener.onBannerLoaded(MoPubView.this);
                }
            }
        });
    }

    /** Pending answers are dropped and the shown block is removed. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
