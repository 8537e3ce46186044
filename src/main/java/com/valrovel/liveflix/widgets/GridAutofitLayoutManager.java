package com.valrovel.liveflix.widgets;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid with as many columns of the given width (in pixels) as the screen width holds, at least
 * one.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        super(context, getSpanCount(context, columnWidth));
    }

    private static int getSpanCount(Context context, int columnWidth) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return columnWidth > 0 ? Math.max(1, width / columnWidth) : 1;
    }
}
