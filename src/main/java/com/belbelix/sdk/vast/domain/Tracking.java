/*
 * Holds one Tracking element: the event it reports, the URL to call and an optional offset, either
 * parsed from XML through Builder or copied through newBuilder.
 */
package com.belbelix.sdk.vast.domain;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class Tracking {

    public final TrackingEvent event;

    public final String url;

    public final SkipOffset offset;

    private Tracking(TrackingEvent event, String url, SkipOffset offset) {
        this.event = event;
        this.url = url;
        this.offset = offset;
    }

    Tracking.Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder {

        private final TrackingEvent event;

        private final String url;

        private final SkipOffset.Builder offset;

        private Builder(Tracking original) {
            event = original.event;
            url = original.url;
            offset = (null == original.offset) ? null : original.offset.newBuilder();
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Tracking");

            // Both attributes are read while still on the start tag; the offset builder is created
            // even when the attribute is absent, and in that case it builds to null.
            event = TrackingEvent.parse(parser.getAttributeValue(null, "event"));
            offset = new SkipOffset.Builder(parser.getAttributeValue(null, "offset"));
            url = XmlParser.parseText(parser);

            parser.require(XmlPullParser.END_TAG, null, "Tracking");
        }

        Tracking build() {
            // Only a null URL or a null event from TrackingEvent.parse drops the tracking; an
            // empty URL is kept.
            if (null == url) {
                return null;
            }
            if (null == event) {
                return null;
            }
            return new Tracking(event, url, (null == offset) ? null : offset.build());
        }
    }
}
