package com.belbelix.sdk.mediation;

import android.graphics.Rect;
import android.view.View;

/**
 * A view is visible when it is shown and the given share of its area is on screen.
 */
public class StandaloneVisibilityChecker implements VisibilityChecker {

    private final Rect rect = new Rect();

    @Override
    public boolean isVisible(View view, VisibilityOptions options) {
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        final long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) rect.width() * rect.height() * 100 >= area * options.minVisiblePercent;
    }
}
