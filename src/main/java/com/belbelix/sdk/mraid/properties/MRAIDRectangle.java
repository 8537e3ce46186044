/*
 * Value type for a screen rectangle reported to the creative, compared field by field.
 */
package com.belbelix.sdk.mraid.properties;

import java.util.Locale;

/**
 * A rectangle on the screen; toString() is its JavaScript literal.
 */
public class MRAIDRectangle {

    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public MRAIDRectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MRAIDRectangle)) {
            return false;
        }
        final MRAIDRectangle other = (MRAIDRectangle) o;
        return x == other.x && y == other.y && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Folds the four fields with multiplier 31, and overflow simply wraps. Example: (1, 2, 3,
        // 4) gives ((1*31+2)*31+3)*31+4 = 31810.
        return ((x * 31 + y) * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII, so the literal stays valid JavaScript whatever the
        // device locale.
        return String.format(Locale.US, "{x: %d, y: %d, width: %d, height: %d}", x, y, width, height);
    }
}
