/*
 * Polls one view through its checker on the main looper: once at once, then every
 * CHECK_INTERVAL_MILLIS. The listener hears only when the visible state flips, except that the
 * first check after resume always reports because the state is reset to unknown. The view is held
 * weakly, and polling ends once it is collected. setListener starts polling, stop pauses it, and
 * destroy also drops the listener.
 */
package com.belbelix.sdk.mediation;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Checks one view on the main thread every few tenths of a second and tells when it comes into
 * sight or leaves it.
 */
public class ViewVisibilityTracker {

    /**
     * Also used by VisibilityTracker as its polling delay.
     */
    static final long CHECK_INTERVAL_MILLIS = 200;

    public interface Listener {
        void onViewVisible(View view);

        void onViewInvisible(View view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WeakReference<View> view;
    private final VisibilityOptions options;
    private final VisibilityChecker checker;
    private Listener listener;
    /**
     * Null means no result yet, so the next check reports whichever state it finds.
     */
    private Boolean visible;
    private boolean running;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            final View view = ViewVisibilityTracker.this.view.get();
            // A view that is gone is no longer checked.
            if (!running || view == null) {
                return;
            }
            final boolean now = checker.isVisible(view, options);
            if (visible == null || now != visible) {
                visible = now;
                if (listener != null) {
                    if (now) {
                        listener.onViewVisible(view);
                    } else {
                        listener.onViewInvisible(view);
                    }
                }
            }
            // The listener may have called stop or destroy during the callback, so running is
            // checked again before the next round is posted.
            if (running) {
                handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
            }
        }
    };

    private ViewVisibilityTracker(View view, VisibilityOptions options, VisibilityChecker checker) {
        this.view = new WeakReference<>(view);
        this.options = options;
        this.checker = checker;
    }

    /**
     * Null when there is no view to track.
     */
    public static ViewVisibilityTracker from(View view, VisibilityOptions options, VisibilityChecker checker) {
        return view == null ? null : new ViewVisibilityTracker(view, options, checker);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        resume();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(check);
    }

    public void resume() {
        // The running guard keeps repeated resume or setListener calls from starting a second
        // polling chain.
        if (!running) {
            running = true;
            visible = null;
            handler.post(check);
        }
    }

    public void destroy() {
        stop();
        listener = null;
    }
}
