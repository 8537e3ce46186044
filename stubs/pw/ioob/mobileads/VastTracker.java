/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): a VAST tracking URL and its kind. */
package pw.ioob.mobileads;

import java.io.Serializable;

public class VastTracker implements Serializable {
    private static final long serialVersionUID = 0L;

    public enum TrackingType { TRACKING_URL }

    private final TrackingType trackingType;
    private final String content;

    public VastTracker(TrackingType trackingType, String content) {
        this.trackingType = trackingType;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
