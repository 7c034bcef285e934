/* Stand-in for Google Tag Manager (not the real SDK): loads containers from the folder named by the system property gtm.server.dir. */
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.TimeUnit;

public final class TagManager {
    private static TagManager instance;
    private final Context context;
    private boolean verbose;

    private TagManager(Context context) {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new TagManager(app);
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enable) {
        verbose = enable;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(final String containerId, final int defaultResId) {
        return new PendingResult<ContainerHolder>() {
            @Override
            public void setResultCallback(final ResultCallback<? super ContainerHolder> callback, long time, TimeUnit units) {
                // The time and unit are ignored in this stub, so the callback never times out; the
                // SDK stops waiting once that time has passed.
                new Handler(Looper.getMainLooper()).post(() -> {
                    ContainerHolder holder = new ContainerHolder(context, containerId, defaultResId);
                    if (verbose) Log.v("TagManager", "container " + containerId + " success=" + holder.getStatus().isSuccess());
                    callback.onResult(holder);
                });
            }
        };
    }
}
