/*
 * Forwards visibility reports to a wrapped listener but drops a report equal to the last one
 * forwarded, so a run of visible or invisible reports reaches the listener once.
 */
package com.belbelix.sdk.vast.player.ui;

import androidx.annotation.NonNull;
import android.view.View;

import com.belbelix.sdk.mediation.ViewVisibilityTracker;

/**
 * Decorator for {@link ViewVisibilityTracker.Listener}, assures that the same call is not
 * repeated in a row.
 */
class VisibilityTrackerListenerDecorator
        implements ViewVisibilityTracker.Listener {

    static final int VISIBLE = 0;
    static final int INVISIBLE = 4;

    /**
     * Matches neither state, so the first report of either kind always passes through.
     */
    private static final int NOT_INITIALIZED = -1;

    int currentState = NOT_INITIALIZED;

    @NonNull
    private final ViewVisibilityTracker.Listener decorated;

    VisibilityTrackerListenerDecorator(
            @NonNull ViewVisibilityTracker.Listener decorated) {
        this.decorated = decorated;
    }

    @Override
    public void onViewInvisible(View view) {
        if (currentState == INVISIBLE) {
            return;
        }

        decorated.onViewInvisible(view);
        // The state is recorded only after the wrapped call returns; if that call throws, the next
        // identical report is forwarded again.
        currentState = INVISIBLE;
    }

    @Override
    public void onViewVisible(View view) {
        if (currentState == VISIBLE) {
            return;
        }

        decorated.onViewVisible(view);
        currentState = VISIBLE;
    }
}
