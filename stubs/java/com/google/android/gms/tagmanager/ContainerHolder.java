/* Stand-in for Google Tag Manager (not the real SDK): holds the container read from <gtm.server.dir>/<id>.json, else the default raw resource. */
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ContainerHolder {
    public interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }

    private final Context context;
    private final String containerId;
    private final int defaultResId;
    private Container container;
    private String version;
    private ContainerAvailableListener availableListener;

    ContainerHolder(Context context, String containerId, int defaultResId) {
        this.context = context;
        this.containerId = containerId;
        this.defaultResId = defaultResId;
        // This stub reads the container synchronously in the constructor, on whatever thread
        // builds the holder, and refresh() does the same; the SDK loads and refreshes over the
        // network in the background.
        refresh();
    }

    public Status getStatus() {
        return new Status(container != null);
    }

    public Container getContainer() {
        return container;
    }

    public void setContainerAvailableListener(ContainerAvailableListener listener) {
        availableListener = listener;
    }

    /**
     * Reads the container again; a read that finds nothing keeps the current one. A container that
     * differs from the current one is handed to the available listener.
     */
    public void refresh() {
        JSONObject values = null;
        String dir = System.getProperty("gtm.server.dir");
        if (dir != null && containerId != null) {
            File file = new File(dir, containerId + ".json");
            if (file.isFile()) {
                try {
                    values = parse(new FileInputStream(file));
                } catch (Exception e) {
                    Log.w("TagManager", "cannot read " + file, e);
                }
            }
        }
        if (values == null && defaultResId != 0) {
            try {
                values = parse(context.getResources().openRawResource(defaultResId));
            } catch (Exception e) {
                Log.w("TagManager", "cannot read default container", e);
            }
        }
        if (values == null || values.toString().equals(version)) return;
        container = new Container(values);
        version = values.toString();
        if (availableListener != null) availableListener.onContainerAvailable(this, version);
    }

    private static JSONObject parse(InputStream in) throws Exception {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
