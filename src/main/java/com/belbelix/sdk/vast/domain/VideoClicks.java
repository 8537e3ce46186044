/*
 * Holds the parsed VideoClicks content of a linear creative and merges a wrapper's clicks into it.
 * A Builder is filled either from the parser, reading children up to the element's end tag, or
 * from an existing VideoClicks through newBuilder. applyWrapper then adds the wrapper's items, and
 * build turns the builders back into an immutable VideoClicks whose lists are read-only views.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VideoClicks element of a Linear: the click-through URL, the click trackings and the custom
 * clicks.
 */
class VideoClicks {

    @Nullable
    final ClickThrough clickThrough;

    @NonNull
    final List<ClickTracking> clickTrackings;

    @NonNull
    final List<CustomClick> customClicks;

    private VideoClicks(@Nullable ClickThrough clickThrough, @NonNull List<ClickTracking> clickTrackings,
                        @NonNull List<CustomClick> customClicks) {
        this.clickThrough = clickThrough;
        // The lists are wrapped as read-only views, so holders of the fields can't add to them.
        this.clickTrackings = Collections.unmodifiableList(clickTrackings);
        this.customClicks = Collections.unmodifiableList(customClicks);
    }

    @NonNull
    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder {

        private ClickThrough.Builder clickThrough;

        private final ClickTrackings.Builder clickTrackings;

        private final CustomClicks.Builder customClicks;

        Builder() {
            // Both list builders start from empty lists, so the two list fields exist even when
            // the element has no such children; only clickThrough can stay null.
            clickTrackings = new ClickTrackings.Builder(Collections.<ClickTracking>emptyList());
            customClicks = new CustomClicks.Builder(Collections.<CustomClick>emptyList());
        }

        private Builder(VideoClicks source) {
            // A missing click-through stays null here, which lets a later applyWrapper fill it
            // from the wrapper.
            clickThrough = source.clickThrough == null ? null : source.clickThrough.newBuilder();
            clickTrackings = new ClickTrackings.Builder(source.clickTrackings);
            customClicks = new CustomClicks.Builder(source.customClicks);
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            // this() has to run first so the list builders exist before any ClickTracking or
            // CustomClick child is added to them.
            this();
            parser.require(XmlPullParser.START_TAG, null, "VideoClicks");
            // The loop relies on each child handler leaving the parser on that child's own end
            // tag, so the next END_TAG seen here is the one closing VideoClicks.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                final String name = parser.getName();
                // Tag names match case-insensitively, and a second ClickThrough replaces the
                // first.
                if ("ClickThrough".equalsIgnoreCase(name)) {
                    clickThrough = new ClickThrough.Builder(parser);
                } else if ("ClickTracking".equalsIgnoreCase(name)) {
                    clickTrackings.addClickTracking(new ClickTracking.Builder(parser, name));
                } else if ("CustomClick".equalsIgnoreCase(name)) {
                    customClicks.addCustomClick(new CustomClick.Builder(parser));
                } else {
                    // Unknown children are skipped whole so their inner tags never reach this
                    // loop.
                    XmlParser.skip(parser);
                }
            }
        }

        /**
         * The wrapper's trackings and custom clicks are appended; its click-through is used only
         * when the inline one is missing.
         */
        Builder applyWrapper(@NonNull VideoClicks wrapper) {
            // The inline value wins: with an inline ClickThrough the wrapper's is ignored, and
            // without one a builder of the wrapper's is taken.
            if (clickThrough == null && wrapper.clickThrough != null) {
                clickThrough = wrapper.clickThrough.newBuilder();
            }
            // Wrapper items go after the inline ones, so two inline trackings and one wrapper
            // tracking give three, the wrapper's last.
            for (ClickTracking clickTracking : wrapper.clickTrackings) {
                clickTrackings.addClickTracking(clickTracking.newBuilder());
            }
            for (CustomClick customClick : wrapper.customClicks) {
                customClicks.addCustomClick(customClick.newBuilder());
            }
            return this;
        }

        @NonNull
        VideoClicks build() {
            // A missing click-through builder gives a null clickThrough, matching the @Nullable
            // field.
            return new VideoClicks(clickThrough == null ? null : clickThrough.build(),
                    clickTrackings.build(), customClicks.build());
        }
    }
}
