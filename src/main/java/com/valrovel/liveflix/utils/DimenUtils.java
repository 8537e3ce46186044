/*
 * Converts dp to pixels with the display metrics of the context's resources, for sizes set from
 * code.
 */
package com.valrovel.liveflix.utils;

import android.content.Context;
import android.util.TypedValue;

public final class DimenUtils {

    private DimenUtils() {
    }

    /**
     * Density-independent pixels in the screen's pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        // Example: 24dp at density 2.0 gives 48px; 1.5dp at density 1.5 gives 2.25, rounded to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
