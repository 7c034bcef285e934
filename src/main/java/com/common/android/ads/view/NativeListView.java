package com.common.android.ads.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The list that holds the native banner's ad row.
 */
public class NativeListView extends ListView {
    /**
     * Only the Context constructor exists, so this view cannot be inflated from XML.
     */
    public NativeListView(Context context) {
        super(context);
    }
}
