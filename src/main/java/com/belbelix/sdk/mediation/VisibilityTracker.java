/*
 * Polls a set of views, each with its own checker and options, on the main looper every
 * CHECK_INTERVAL_MILLIS. On every round it hands the listener the full split of visible and
 * invisible views, not just the changes. Views are weak keys. Polling starts with the first
 * addView and goes on while any view remains. destroy clears the views and the listener and
 * cancels the pending round.
 */
package com.belbelix.sdk.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Printer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Checks a set of views on the main thread and tells which came into sight and which left it.
 */
public class VisibilityTracker {

    public interface Listener {
        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }

    private static final class Entry {
        final VisibilityChecker checker;
        final VisibilityOptions options;

        Entry(VisibilityChecker checker, VisibilityOptions options) {
            this.checker = checker;
            this.options = options;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<View, Entry> views = new WeakHashMap<>();
    private Listener listener;
    /**
     * True while a round is posted, so addView and the rerun never queue two at once.
     */
    private boolean scheduled;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // Cleared first so the schedule call at the end of the round can post the next one.
            scheduled = false;
            final List<View> visible = new ArrayList<>();
            final List<View> invisible = new ArrayList<>();
            for (Map.Entry<View, Entry> e : views.entrySet()) {
                (e.getValue().checker.isVisible(e.getKey(), e.getValue().options) ? visible : invisible).add(e.getKey());
            }
            if (listener != null) {
                listener.onVisibilityChanged(visible, invisible);
            }
            // With no views left, polling stops until addView schedules it again.
            if (!views.isEmpty()) {
                schedule();
            }
        }
    };

    VisibilityTracker() {
    }

    public static VisibilityTracker build(Context context) {
        return new VisibilityTracker();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addView(View view, VisibilityChecker checker, VisibilityOptions options) {
        // Adding a view that is already present replaces its checker and options.
        views.put(view, new Entry(checker, options));
        schedule();
    }

    private void schedule() {
        if (!scheduled) {
            scheduled = true;
            handler.postDelayed(check, ViewVisibilityTracker.CHECK_INTERVAL_MILLIS);
        }
    }

    public void destroy() {
        views.clear();
        handler.removeCallbacks(check);
        scheduled = false;
        listener = null;
    }

    public void dump(Printer printer, String prefix) {
        printer.println(prefix + "VisibilityTracker views:" + views.size());
    }
}
