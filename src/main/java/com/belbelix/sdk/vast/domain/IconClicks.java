/*
 * Holds an icon's click-through URL and its click-tracking entries. The builder fills them from an
 * IconClicks tag, or from an existing IconClicks for editing, and build returns null unless a
 * click-through URL was found, so an icon whose IconClicks lacks one ends up with no click data.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import static com.belbelix.sdk.vast.domain.XmlParser.parseText;
import static com.belbelix.sdk.vast.domain.XmlParser.skip;

class IconClicks {

    @NonNull
    final String clickThrough;

    @NonNull
    final List<ClickTracking> clickTrackings;

    IconClicks(@NonNull String clickThrough,
               @NonNull List<ClickTracking> clickTrackings) {
        this.clickThrough = clickThrough;
        this.clickTrackings = Collections.unmodifiableList(clickTrackings);
    }

    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder {

        @NonNull
        private String clickThrough;

        @Nullable
        private ClickTrackings.Builder clickTrackings;

        Builder() {
        }

        Builder(IconClicks source) {
            this.clickThrough = source.clickThrough;
            this.clickTrackings = new ClickTrackings.Builder(source.clickTrackings);
        }

        /**
         * When IconClickThrough appears more than once the last value wins, while every
         * IconClickTracking is added in document order; other children are passed to skip.
         */
        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "IconClicks");

            while (parser.next() != XmlPullParser.END_TAG) {
                //SKIP NON-START TAGS
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                final String tagName = parser.getName();

                if ("IconClickThrough".equalsIgnoreCase(tagName)) {
                    clickThrough = parseText(parser, tagName);
                } else if ("IconClickTracking".equalsIgnoreCase(tagName)) {
                    addClickTracking(new ClickTracking.Builder(parser, tagName));
                } else {
                    skip(parser);
                }
            }
        }

        /**
         * Creates the tracking list builder on first use from an empty list, so trackings can also
         * be added to a builder made by the no-argument constructor.
         */
        @NonNull
        Builder addClickTracking(ClickTracking.Builder clickTracking) {
            if (this.clickTrackings == null) {
                this.clickTrackings = new ClickTrackings.Builder(Collections.<ClickTracking>emptyList());
            }
            this.clickTrackings.addClickTracking(clickTracking);
            return this;
        }

        /**
         * Missing trackings are replaced by an empty builder so clickTrackings.build() is never
         * called on null; clickThrough, by contrast, is required.
         */
        @Nullable
        IconClicks build() {
            if (clickThrough == null) {
                return null;
            }

            if (this.clickTrackings == null) {
                this.clickTrackings = new ClickTrackings.Builder(Collections.<ClickTracking>emptyList());
            }

            return new IconClicks(
                    clickThrough,
                    this.clickTrackings.build()
            );
        }

    }
}
