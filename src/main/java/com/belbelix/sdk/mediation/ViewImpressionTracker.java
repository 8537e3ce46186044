/*
 * Turns visibility flips from a ViewVisibilityTracker into a single impression. When the view
 * turns visible the time is noted, and check reposts itself on the view until minVisibleMillis of
 * unbroken visibility have passed; then it marks the impression recorded, destroys the tracker and
 * calls the listener. Leaving sight resets the clock, so the wait starts over. Tracking begins
 * only when start is called.
 */
package com.belbelix.sdk.mediation;

import android.os.SystemClock;
import android.view.View;

/**
 * Records the impression of a view once it has been visible as long as the options ask.
 */
public class ViewImpressionTracker implements ViewVisibilityTracker.Listener {

    public interface Listener {
        void recordImpression(View view);
    }

    private final ImpressionOptions options;
    private final Listener listener;
    private final ViewVisibilityTracker tracker;
    private long visibleSince = -1;
    /**
     * Set once the impression fires; left package-visible so the manager can print it in dump.
     */
    boolean recorded;

    ViewImpressionTracker(View view, Listener listener, ImpressionOptions options, VisibilityChecker checker) {
        this.listener = listener;
        this.options = options;
        this.tracker = ViewVisibilityTracker.from(view, options, checker);
    }

    boolean start() {
        if (tracker == null) {
            return false;
        }
        tracker.setListener(this);
        return true;
    }

    @Override
    public void onViewVisible(View view) {
        visibleSince = SystemClock.elapsedRealtime();
        check(view);
    }

    @Override
    public void onViewInvisible(View view) {
        visibleSince = -1;
    }

    private void check(final View view) {
        if (recorded || visibleSince < 0) {
            return;
        }
        // Example: minVisibleMillis 1000 and visible since 300 ms ago gives left 700, so check
        // runs again in 700 ms.
        final long left = options.minVisibleMillis - (SystemClock.elapsedRealtime() - visibleSince);
        if (left > 0) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    check(view);
                }
            }, left);
            return;
        }
        recorded = true;
        tracker.destroy();
        listener.recordImpression(view);
    }

    void destroy() {
        visibleSince = -1;
        if (tracker != null) {
            tracker.destroy();
        }
    }
}
