/* Stand-in for Google Tag Manager (not the real SDK): a container of string values read from flat JSON. */
package com.google.android.gms.tagmanager;

import org.json.JSONObject;

public final class Container {
    private final JSONObject values;

    Container(JSONObject values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.optString(key, "");
    }
}
