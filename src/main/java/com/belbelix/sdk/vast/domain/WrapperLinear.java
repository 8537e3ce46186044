/*
 * Holds a wrapper's Linear creative: tracking events, video clicks and icons, with the lists kept
 * as unmodifiable views. Its Builder is filled either from a Linear XML element or from an
 * existing instance through newBuilder(). create() receives id, sequence and adID as arguments,
 * replaces any missing child builder with an empty one, and builds each child.
 * WrapperCreative.Builder sets the id fields through the inherited setters and wraps this builder.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class WrapperLinear extends CreativeElement implements WrapperCreative {

    @NonNull
    final List<Tracking> trackingEvents;

    @NonNull
    final VideoClicks videoClicks;

    @NonNull
    final List<Icon> icons;

    /**
     * The constructor takes adID before sequence, but the superclass takes sequence before adID;
     * keep that order when editing either call.
     */
    private WrapperLinear(@NonNull String id, @NonNull String adID, @Nullable Integer sequence, @NonNull List<Tracking> trackingEvents, @NonNull VideoClicks videoClicks, @NonNull List<Icon> icons) {
        super(id, sequence, adID);
        // The field is a read-only view of the passed list, not a copy, so the builder's result
        // list should not be changed afterwards.
        this.trackingEvents = Collections.unmodifiableList(trackingEvents);
        this.videoClicks = videoClicks;
        this.icons = Collections.unmodifiableList(icons);
    }

    @NonNull
    WrapperLinear.Builder newBuilder() {

        return new WrapperLinear.Builder(this);
    }

    static class Builder extends Init<Builder, WrapperLinear> {

        @Nullable private TrackingEvents.Builder trackingEvents;
        @Nullable private VideoClicks.Builder videoClicks;
        @Nullable private Icons.Builder icons;

        /**
         * Makes fresh child builders from the built values so a modified copy can be built without
         * touching this instance.
         */
        public Builder(@NonNull WrapperLinear linear) {
            super(linear);

            this.trackingEvents = new TrackingEvents.Builder(linear.trackingEvents);
            this.videoClicks = linear.videoClicks.newBuilder();
            this.icons = new Icons.Builder(linear.icons);
        }

        /**
         * Expects the Linear start tag and returns on its matching end tag. Any child other than
         * TrackingEvents, VideoClicks and Icons is skipped whole, and a repeated child replaces
         * the earlier builder.
         */
        Builder(@NonNull XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Linear");

            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("TrackingEvents".equalsIgnoreCase(name)) {
                    this.trackingEvents = new TrackingEvents.Builder(parser);
                } else if ("VideoClicks".equalsIgnoreCase(name)) {
                    this.videoClicks = new VideoClicks.Builder(parser);
                } else if ("Icons".equalsIgnoreCase(name)) {
                    this.icons = new Icons.Builder(parser);
                } else {
                    XmlParser.skip(parser);
                }
            }
        }

        /**
         * A Linear without TrackingEvents, VideoClicks or Icons still builds, using whatever the
         * empty builders produce. The defaults are stored in the fields, so a later build reuses
         * them.
         */
        @Override
        protected WrapperLinear create(@NonNull String id, @Nullable Integer sequence, @NonNull String adID) {
            if (this.trackingEvents == null) {
                this.trackingEvents = new TrackingEvents.Builder();
            }
            if (this.videoClicks == null) {
                this.videoClicks = new VideoClicks.Builder();
            }
            if (this.icons == null) {
                this.icons = new Icons.Builder();
            }
            return new WrapperLinear(id, adID, sequence, trackingEvents.build(), videoClicks.build(), icons.build());
        }

        /**
         * Lets inherited setters such as setId return this concrete Builder, so chained calls in
         * WrapperCreative keep the WrapperLinear.Builder type.
         */
        @Override
        Builder self() {
            return this;
        }
    }
}
