/* Stand-in for the MoPub SDK (not the real SDK): wraps a list Adapter and places one stand-in text ad at each client position. */
package com.mopub.nativeads;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.TreeSet;

public class MoPubAdAdapter extends BaseAdapter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final Adapter original;
    private final TreeSet<Integer> positions;
    /** Positions in this (wrapped) list that hold an ad. */
    private final TreeSet<Integer> placed = new TreeSet<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };
    private MoPubNativeAdLoadedListener listener;
    private MoPubStaticNativeAdRenderer renderer;
    private boolean destroyed;

    public MoPubAdAdapter(Activity activity, Adapter originalAdapter) {
        this(activity, originalAdapter, new MoPubNativeAdPositioning.MoPubClientPositioning().addFixedPosition(0));
    }

    public MoPubAdAdapter(Activity activity, Adapter originalAdapter,
                          MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        this.activity = activity;
        this.original = originalAdapter;
        this.positions = new TreeSet<>(positioning.positions);
        original.registerDataSetObserver(observer);
    }

    public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer adRenderer) {
        renderer = adRenderer;
    }

    /**
     * Answers later: with a unit id and a renderer, fills each client position that has a row to
     * push down and no ad yet. Ads already placed stay and are not reported again.
     */
    public void loadAds(final String adUnitId, RequestParameters requestParameters) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || renderer == null || adUnitId == null || adUnitId.isEmpty()) {
                    return;
                }
                boolean added = false;
                // Ads are placed at once at each client position below the current row count, with
                // no request sent, while the real adapter fetches native ads over the network and
                // places them as they arrive.
                for (int position : positions) {
                    if (position >= getCount()) {
                        break;
                    }
                    if (placed.add(position)) {
                        added = true;
                        if (listener != null) {
                            listener.onAdLoaded(position);
                        }
                    }
                }
                if (added) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        original.unregisterDataSetObserver(observer);
        for (int position : placed.descendingSet()) {
            if (listener != null) {
                listener.onAdRemoved(position);
            }
        }
        placed.clear();
        notifyDataSetChanged();
    }

    /** Ads count only while an original row follows them. */
    private int shownAds() {
        int n = original.getCount();
        int k = 0;
        for (int position : placed) {
            if (position - k >= n) {
                break;
            }
            k++;
        }
        return k;
    }

    private boolean isAdRow(int position) {
        return placed.contains(position) && placed.headSet(position).size() < shownAds();
    }

    private int originalPosition(int position) {
        return position - placed.headSet(position).size();
    }

    @Override
    public int getCount() {
        return original.getCount() + shownAds();
    }

    @Override
    public Object getItem(int position) {
        return isAdRow(position) ? null : original.getItem(originalPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return isAdRow(position) ? -1 - position : original.getItemId(originalPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return original.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isAdRow(position) ? original.getViewTypeCount()
                : original.getItemViewType(originalPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isAdRow(position)) {
            return original.getView(originalPosition(position), convertView, parent);
        }
        ViewBinder binder = renderer.viewBinder;
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent != null ? parent.getContext() : activity)
                        .inflate(binder.layoutId, parent, false);
        // Every ad row gets the same fixed texts and no images, while the real renderer binds the
        // loaded ad's own title, text, images and call to action.
        setText(view, binder.titleId, "Stand-in ad");
        setText(view, binder.textId, "Stand-in native ad text");
        setText(view, binder.callToActionId, "Open");
        return view;
    }

    private static void setText(View row, int id, String text) {
        View view = id != 0 ? row.findViewById(id) : null;
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
