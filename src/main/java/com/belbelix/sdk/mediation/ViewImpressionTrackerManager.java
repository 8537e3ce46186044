/*
 * Keeps at most one impression tracker per view in a weak map, so a view that is garbage-collected
 * drops out by itself. Adding a view again destroys its old tracker first.
 */
package com.belbelix.sdk.mediation;

import android.util.Printer;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The impression trackers of an adapter's views, one for each view.
 */
public class ViewImpressionTrackerManager {

    private final Map<View, ViewImpressionTracker> trackers = new WeakHashMap<>();

    public boolean add(View view, ViewImpressionTracker.Listener listener, ImpressionOptions options,
                       VisibilityChecker checker) {
        final ViewImpressionTracker old = trackers.remove(view);
        if (old != null) {
            old.destroy();
        }
        // Null options fall back to ImpressionOptions.DEFAULT. A null view gives no inner tracker,
        // so start fails, add returns false and nothing is stored.
        final ViewImpressionTracker tracker = new ViewImpressionTracker(view, listener,
                options != null ? options : ImpressionOptions.DEFAULT, checker);
        if (!tracker.start()) {
            return false;
        }
        trackers.put(view, tracker);
        return true;
    }

    public void clear() {
        for (ViewImpressionTracker tracker : trackers.values()) {
            tracker.destroy();
        }
        trackers.clear();
    }

    public void dump(Printer printer, String prefix) {
        for (Map.Entry<View, ViewImpressionTracker> e : trackers.entrySet()) {
            printer.println(prefix + "  " + e.getKey() + " recorded:" + e.getValue().recorded);
        }
    }
}
