/* Stand-in for Google Play services (not the real SDK): a result delivered later through a callback on the main looper. */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit units);
}
