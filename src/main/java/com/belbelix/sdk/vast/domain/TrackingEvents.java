/*
 * Collects the Tracking children of a TrackingEvents element as Tracking builders, taken either
 * from XML or from existing trackings, then builds them into a list that leaves out every tracking
 * whose own build returned null.
 */
package com.belbelix.sdk.vast.domain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

abstract class TrackingEvents {

    static class Builder {

        private List<Tracking.Builder> trackings;

        Builder() {
        }

        Builder(List<Tracking> trackings) {
            this.trackings = new ArrayList<>(trackings.size());
            for (Tracking tracking : trackings) {
                this.trackings.add(tracking.newBuilder());
            }
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "TrackingEvents");

            // The loop stops at the first end tag that next returns; each child is fully consumed
            // by Tracking.Builder or XmlParser.skip, so that end tag is this element's own. Text
            // and other event types are passed over.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();
                if ("Tracking".equalsIgnoreCase(name)) {
                    // The list is created lazily, so an element with no Tracking children leaves
                    // it null.
                    if (null == trackings) {
                        trackings = new ArrayList<>();
                    }
                    trackings.add(new Tracking.Builder(parser));
                } else {
                    XmlParser.skip(parser);
                }
            }
        }

        public Builder addTracking(Tracking.Builder tracking) {
            if (null == trackings) {
                trackings = new ArrayList<>();
            }
            trackings.add(tracking);
            return this;
        }

        List<Tracking> build() {
            if ((null == trackings) || trackings.isEmpty()) {
                // With no builders the result is the shared immutable empty list rather than a new
                // ArrayList, so callers must not add to it.
                return Collections.emptyList();
            } else {
                List<Tracking> result = new ArrayList<>(trackings.size());
                for (Tracking.Builder trackingBuilder : trackings) {
                    Tracking tracking = trackingBuilder.build();
                    if (null != tracking) {
                        result.add(tracking);
                    }
                }
                return result;
            }
        }
    }
}
