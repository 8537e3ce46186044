/*
 * Builds a view's screen rectangle in pixels from getLocationOnScreen plus its current width and
 * height.
 */
package com.belbelix.sdk.mraid;

import android.graphics.Rect;
import android.view.View;

/**
 * Where a view stands on the screen.
 */
class ViewUtils {

    static Rect getLocationOnScreen(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
