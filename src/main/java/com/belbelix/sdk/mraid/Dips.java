/*
 * Converts between pixels and density-independent pixels using the context's display metrics; both
 * directions truncate the result to an int.
 */
package com.belbelix.sdk.mraid;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class Dips {

    private Dips() {
    }

    public static int dipToPx(final Context context, final int dip) {
        final DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    private static DisplayMetrics getDisplayMetrics(final Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int pxToDip(final Context context, final int px) {

        final DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // Divides by density and truncates: 100 px at density 2.625 gives 38.09, returned as 38.
        return (int) (px / displayMetrics.density);
    }
}
