package com.belbelix.sdk.mediation;

/**
 * When a view counts as seen: its visible part, held for a time.
 */
public class ImpressionOptions extends VisibilityOptions {

    public static final ImpressionOptions DEFAULT = new ImpressionOptions(50, 0);

    public final long minVisibleMillis;

    public ImpressionOptions(int minVisiblePercent, long minVisibleMillis) {
        super(minVisiblePercent);
        this.minVisibleMillis = minVisibleMillis;
    }
}
