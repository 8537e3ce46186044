/*
 * Holds a start and end adapter position. The two-argument constructor keeps them non-negative and
 * ordered; set replaces both and reports whether either changed.
 */
package com.belbelix.sdk.nativead.recyclerview;

import android.util.Printer;

import androidx.annotation.NonNull;

final class VisibleRange {

    private static final int MIN = 0;

    int start = -1;

    int end = -1;

    VisibleRange() {
    }

    /**
     * Clamps in order: start is raised to 0, then end is raised to start. Example: (-3, -5)
     * becomes start 0, end 0.
     */
    VisibleRange(final int start, final int end) {
        this.start = Math.max(start, MIN);
        this.end = Math.max(end, this.start);
    }

    private boolean set(@NonNull final VisibleRange range) {
        if (start == range.start && end == range.end) {
            return false;
        }

        start = range.start;
        end = range.end;

        return true;
    }

    void dump(final Printer printer, final String prefix) {
        printer.println(prefix + toString());
    }

    boolean set(final int start, final int end) {
        return set(new VisibleRange(start, end));
    }

    @Override
    public String toString() {
        return "VisibleRange{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }
}
