/* Stand-in for Google Play services (not the real SDK): the outcome of a Tag Manager load. */
package com.google.android.gms.common.api;

public final class Status {
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
