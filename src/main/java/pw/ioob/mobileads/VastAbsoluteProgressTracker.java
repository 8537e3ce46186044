/*
 * Pairs a VAST tracking URL with an absolute playback offset in milliseconds, defaulting the type
 * to TRACKING_URL. Trackers compare by that offset, so sorting puts the earliest ones first.
 */
package pw.ioob.mobileads;

import java.io.Serializable;
import java.util.Locale;

import pw.ioob.common.Preconditions;

/**
 * VastAbsoluteProgressTracker stores a video progress tracking event at a specified number of milliseconds from the beginning
 * of the video.
 */
public class VastAbsoluteProgressTracker extends VastTracker implements Serializable, Comparable<VastAbsoluteProgressTracker> {
    private static final long serialVersionUID = 0L;

    private final int trackingMilliseconds;

    public VastAbsoluteProgressTracker(String content, int trackingMilliseconds) {
        this(TrackingType.TRACKING_URL, content, trackingMilliseconds);
    }

    public VastAbsoluteProgressTracker(TrackingType type, String content, int trackingMilliseconds) {
        super(type, content);
        // Negative offsets are rejected at construction.
        Preconditions.checkArgument(trackingMilliseconds >= 0);
        this.trackingMilliseconds = trackingMilliseconds;
    }

    public int getTrackingMilliseconds() {
        return trackingMilliseconds;
    }

    @Override
    public int compareTo(VastAbsoluteProgressTracker another) {
        // Both offsets are non-negative, so the difference cannot overflow: for example 1000
        // against 250 gives 750, which sorts the 250ms tracker first.
        return this.getTrackingMilliseconds() - another.getTrackingMilliseconds();
    }

    @Override
    public String toString() {
        // For example, an offset of 1500 prints as "1500ms: " followed by the content.
        return String.format(Locale.US, "%dms: %s", trackingMilliseconds, getContent());
    }
}
