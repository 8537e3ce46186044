package com.belbelix.sdk.nativead;

import org.json.JSONObject;

/**
 * The ad positions the server gives for a list: the first one, then one every interval (none more
 * when the interval is 0).
 */
public class StreamAdPositioning implements StreamAdPositionTranslator {

    public final int first;
    public final int interval;

    public StreamAdPositioning(int first, int interval) {
        this.first = first;
        this.interval = interval;
    }

    public static StreamAdPositioning from(JSONObject json) {
        return new StreamAdPositioning(json.optInt("first", 0), Math.max(0, json.optInt("interval", 0)));
    }

    @Override
    public boolean isAdPosition(int position) {
        return position == first || interval > 0 && position > first && (position - first) % interval == 0;
    }

    /**
     * The first ad position after {@code position} and not past {@code max}; -1 when there is none.
     */
    public int nextAdPosition(int position, int max) {
        int next;
        if (position < first) {
            next = first;
        } else if (interval > 0) {
            next = first + ((position - first) / interval + 1) * interval;
        } else {
            return -1;
        }
        return next <= max ? next : -1;
    }
}
