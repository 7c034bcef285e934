/* Stand-in for the Fyber SDK (not the real SDK): a request offers the stand-in video once Fyber was started with ids. */
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.AdFormat;
import com.fyber.ads.videos.StandInVideoActivity;

public class RewardedVideoRequester {
    private final RequestCallback callback;
    private VirtualCurrencyRequester currencyRequester;

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester withVirtualCurrencyRequester(VirtualCurrencyRequester requester) {
        this.currencyRequester = requester;
        return this;
    }

    /**
     * No server is asked in this stub: once Fyber was started with both ids, every request offers
     * the local video activity.
     */
    public void request(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (StandInVideoActivity.started && context != null) {
                    StandInVideoActivity.currencyCallback =
                            currencyRequester == null ? null : currencyRequester.callback;
                    callback.onAdAvailable(new Intent(context, StandInVideoActivity.class));
                } else {
                    callback.onAdNotAvailable(AdFormat.REWARDED_VIDEO);
                }
            }
        });
    }
}
