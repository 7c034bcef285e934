/* Stand-in for the Audience Network SDK (not the real SDK): native ad with its own plain texts; images are never fetched. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    public enum MediaCacheFlag { ALL }

    public static class Image {
        Image() {
        }
    }

    private final String placementId;
    private AdListener listener;
    private View registered;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (TextUtils.isEmpty(placementId)) listener.onError(NativeAd.this, AdError.NO_FILL);
                else listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    /**
     * Title, body and call to action are fixed texts in this stub; the SDK returns the loaded ad's
     * own texts.
     */
    public String getAdTitle() {
        return "Stand-in ad";
    }

    public String getAdBody() {
        return "Stand-in ad text";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    /**
     * The icons here are empty Image objects with no URL or size, unlike the SDK's.
     */
    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdChoicesIcon() {
        return new Image();
    }

    /** No network here: the ImageView keeps its own drawable. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registered = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(NativeAd.this);
            }
        });
    }

    public void unregisterView() {
        if (registered != null) registered.setOnClickListener(null);
        registered = null;
    }

    public void destroy() {
        unregisterView();
        listener = null;
    }
}
