package com.belbelix.sdk.vast.domain;

/**
 * The event names of a Tracking element, with the tracking type each is reported under (0: not
 * reported).
 */
enum TrackingEvent {
    creativeView(7), start(8), firstQuartile(9), midpoint(10), thirdQuartile(11), complete(12),
    pause(13), resume(14), close(15), closeLinear(16), progress(17), skip(18),
    acceptInvitation(20), collapse(21), mute(22), unmute(23),
    rewind(0), fullscreen(0), exitFullscreen(0), expand(0);

    final int type;

    TrackingEvent(int type) {
        this.type = type;
    }

    /**
     * @return the event, or null for a missing or unknown name
     */
    static TrackingEvent parse(String value) {
        for (TrackingEvent event : values()) {
            if (event.name().equalsIgnoreCase(value)) {
                return event;
            }
        }
        return null;
    }
}
