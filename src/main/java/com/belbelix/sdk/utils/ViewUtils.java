/*
 * Reads where a view sits on screen and whether any part of it can actually be seen.
 */
package com.belbelix.sdk.utils;

import android.graphics.Rect;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The view's bounds in screen pixels.
     */
    public static Rect getLocationOnScreen(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static boolean isVisible(View view) {
        // isShown requires the view and all its ancestors to be visible. getGlobalVisibleRect adds
        // that some part of the view is on screen and not clipped away.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
