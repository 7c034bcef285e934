package com.common.android.ads;

/**
 * The app's own item layout for native ads and the ids of its views; NativeAds.inflate copies them.
 */
public class NativeInflater {
    /**
     * Layout resource id. The other fields are ids of views inside that layout.
     */
    public int layoutId;
    public int titleId;
    public int textId;
    public int callToActionId;
    public int mainImageId;
    public int iconImageId;
}
