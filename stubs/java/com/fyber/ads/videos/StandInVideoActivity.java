/* Stand-in for the Fyber SDK (not the real SDK): the "video" the ad intent opens; it closes as finished and pays the currency. */
package com.fyber.ads.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.VirtualCurrencyCallback;

public class StandInVideoActivity extends Activity {
    /** Set by Fyber.start(): true when started with an app id and a security token. */
    public static boolean started;
    /** The currency callback of the requester whose ad was offered last. */
    public static VirtualCurrencyCallback currencyCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_FINISHED"));
        final VirtualCurrencyCallback callback = currencyCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(new VirtualCurrencyResponse("coins", 10));
                }
            });
        }
        finish();
    }
}
