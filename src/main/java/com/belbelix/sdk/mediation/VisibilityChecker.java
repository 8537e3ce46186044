package com.belbelix.sdk.mediation;

import android.view.View;

/**
 * Tells whether a view is on screen as the options ask.
 */
public interface VisibilityChecker {

    boolean isVisible(View view, VisibilityOptions options);
}
