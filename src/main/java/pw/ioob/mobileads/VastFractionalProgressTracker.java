/*
 * Pairs a VAST tracking URL with a non-negative fraction of the video's duration, defaulting the
 * type to TRACKING_URL, and orders trackers by that fraction.
 */
package pw.ioob.mobileads;

import java.io.Serializable;
import java.util.Locale;

import pw.ioob.common.Preconditions;

/**
 * VastFractionalProgressTracker stores a video progress tracking event at a non-negative fraction
 * of the video duration.
 */
public class VastFractionalProgressTracker extends VastTracker implements Serializable, Comparable<VastFractionalProgressTracker> {
    private static final long serialVersionUID = 0L;

    private final float fraction;

    public VastFractionalProgressTracker(String content, float fraction) {
        this(TrackingType.TRACKING_URL, content, fraction);
    }

    public VastFractionalProgressTracker(TrackingType type, String content, float fraction) {
        super(type, content);
        // Negative values fail this check, and so does NaN, because any comparison with NaN is
        // false.
        Preconditions.checkArgument(fraction >= 0.0f);
        this.fraction = fraction;
    }

    public float trackingFraction() {
        return this.fraction;
    }

    @Override
    public int compareTo(VastFractionalProgressTracker another) {
        // The floats are widened to double, and Double.compare gives a consistent order.
        return Double.compare(this.trackingFraction(), another.trackingFraction());
    }

    @Override
    public String toString() {
        // "%2f" sets a minimum width of 2 with the default six decimals, so 0.25 prints as
        // "0.250000: " followed by the content.
        return String.format(Locale.US, "%2f: %s", fraction, getContent());
    }
}
