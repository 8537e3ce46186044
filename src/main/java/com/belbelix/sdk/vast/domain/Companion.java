/*
 * Models one companion banner of a VAST ad and builds it from a Companion XML element. It holds
 * the slot size, optional asset and expanded sizes, the resource to show, alt text, a
 * click-through URL, click trackers and tracking events. The parser reads the size and identity
 * attributes, then walks the children. StaticResource, IFrameResource and HTMLResource go into one
 * shared resource builder, click trackers accumulate, and unknown tags are skipped. build rejects
 * companions without a positive width and height or without a resource, and it fills in empty
 * defaults for trackers and events. Picker lets callers choose one companion to show from many.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Companion {

    /**
     * Implementations choose which companion to display, and pick may return null when none fits.
     */
    public interface Picker {

        /**
         * Returns the companion that is best fit to be displayed.
         *
         * @param companions list with companions to check
         * @return the companion that is more fit to be displayed
         */
        @Nullable
        Companion pick(@NonNull Collection<Companion> companions);
    }

    @Nullable
    @SuppressWarnings("WeakerAccess")
    final String id;

    /**
     * Slot width and height are always positive, because build rejects zero, negative or missing
     * values.
     */
    @SuppressWarnings("WeakerAccess")
    final int width;

    @SuppressWarnings("WeakerAccess")
    final int height;

    @Nullable
    @SuppressWarnings("WeakerAccess")
    final Integer assetWidth;

    @Nullable
    @SuppressWarnings("WeakerAccess")
    final Integer assetHeight;

    @Nullable
    @SuppressWarnings("WeakerAccess")
    final Integer expandedWidth;

    @Nullable
    @SuppressWarnings("WeakerAccess")
    final Integer expandedHeight;

    @Nullable
    @SuppressWarnings("WeakerAccess")
    final String apiFramework;

    @Nullable
    @SuppressWarnings("WeakerAccess")
    final String adSlotID;

    /**
     * Never null in a built companion, because build returns null when no resource was parsed.
     */
    @NonNull
    @SuppressWarnings("WeakerAccess")
    final RemoteResource remoteResource;

    @Nullable
    @SuppressWarnings("WeakerAccess")
    final String altText;

    @Nullable
    @SuppressWarnings("WeakerAccess")
    final String clickThrough;

    @NonNull
    @SuppressWarnings("WeakerAccess")
    final List<ClickTracking> clickTrackings;

    @NonNull
    @SuppressWarnings("WeakerAccess")
    final List<Tracking> trackingEvents;

    Companion(@Nullable String id,
              int width,
              int height,
              @Nullable Integer assetWidth,
              @Nullable Integer assetHeight,
              @Nullable Integer expandedWidth,
              @Nullable Integer expandedHeight,
              @Nullable String apiFramework,
              @Nullable String adSlotID,
              @NonNull RemoteResource remoteResource,
              @Nullable String altText,
              @Nullable String clickThrough,
              @NonNull List<ClickTracking> clickTrackings,
              @NonNull List<Tracking> trackingEvents) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.assetWidth = assetWidth;
        this.assetHeight = assetHeight;
        this.expandedWidth = expandedWidth;
        this.expandedHeight = expandedHeight;
        this.apiFramework = apiFramework;
        this.adSlotID = adSlotID;
        this.remoteResource = remoteResource;
        this.altText = altText;
        this.clickThrough = clickThrough;
        this.clickTrackings = clickTrackings;
        this.trackingEvents = trackingEvents;
    }

    /**
     * Reads the resource string straight from the remote resource, with no further processing
     * here.
     */
    @NonNull
    String getFormattedResource() {
        return remoteResource.resource;
    }

    @NonNull
    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder {

        private final String id;
        /**
         * Sizes are boxed, so a missing attribute stays null and build can tell it apart from
         * zero.
         */
        private final Integer width;
        private final Integer height;

        private final Integer assetWidth;
        private final Integer assetHeight;

        private final Integer expandedWidth;
        private final Integer expandedHeight;

        private final String apiFramework;

        private final String adSlotID;

        private RemoteResource.Builder remoteResource;
        private String altText;
        private String clickThrough;
        private ClickTrackings.Builder clickTrackings;
        private TrackingEvents.Builder trackingEvents;

        /**
         * Copies a built companion field by field. The resource, click trackers and tracking
         * events become builders again, so they can be extended before the companion is rebuilt.
         */
        Builder(@NonNull Companion companion) {
            this.id = companion.id;
            this.width = companion.width;
            this.height = companion.height;
            this.assetWidth = companion.assetWidth;
            this.assetHeight = companion.assetHeight;
            this.expandedWidth = companion.expandedWidth;
            this.expandedHeight = companion.expandedHeight;
            this.apiFramework = companion.apiFramework;
            this.adSlotID = companion.adSlotID;
            this.remoteResource = companion.remoteResource.newBuilder();
            this.altText = companion.altText;
            this.clickThrough = companion.clickThrough;
            this.clickTrackings = new ClickTrackings.Builder(companion.clickTrackings);
            this.trackingEvents = new TrackingEvents.Builder(companion.trackingEvents);
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Companion");

            id = parser.getAttributeValue(null, "id");
            width = XmlParser.parseIntAttribute(parser, "width");
            height = XmlParser.parseIntAttribute(parser, "height");

            assetWidth = XmlParser.parseIntAttribute(parser, "assetWidth");
            assetHeight = XmlParser.parseIntAttribute(parser, "assetHeight");

            expandedWidth = XmlParser.parseIntAttribute(parser, "expandedWidth");
            expandedHeight = XmlParser.parseIntAttribute(parser, "expandedHeight");

            apiFramework = parser.getAttributeValue(null, "apiFramework");
            adSlotID = parser.getAttributeValue(null, "adSlotID");

            // The loop ends at the closing Companion tag only because every branch, skip included,
            // consumes its whole child element. A branch that stopped early would end the loop at
            // a nested end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();

                if ("StaticResource".equalsIgnoreCase(name)) {
                    // All three resource kinds share one builder, created on first use. A
                    // companion with both a StaticResource and an HTMLResource therefore keeps
                    // both.
                    if (remoteResource == null) {
                        remoteResource = new RemoteResource.Builder();
                    }
                    remoteResource.setStaticResource(new StaticResource.Builder(parser));
                } else if ("IFrameResource".equalsIgnoreCase(name)) {
                    if (remoteResource == null) {
                        remoteResource = new RemoteResource.Builder();
                    }
                    remoteResource.setIFrameResource(XmlParser.parseText(parser, name));
                } else if ("HTMLResource".equalsIgnoreCase(name)) {
                    if (remoteResource == null) {
                        remoteResource = new RemoteResource.Builder();
                    }
                    remoteResource.setHtmlResource(XmlParser.parseText(parser, name));
                } else if ("AltText".equalsIgnoreCase(name)) {
                    // A later AltText or CompanionClickThrough tag overwrites an earlier one.
                    altText = XmlParser.parseText(parser, name);
                } else if ("CompanionClickThrough".equalsIgnoreCase(name)) {
                    clickThrough = XmlParser.parseText(parser, name);
                } else if ("CompanionClickTracking".equalsIgnoreCase(name)) {
                    // Click trackers accumulate across repeated CompanionClickTracking tags,
                    // starting from an empty list.
                    if (clickTrackings == null) {
                        clickTrackings = new ClickTrackings.Builder(Collections.<ClickTracking>emptyList());
                    }
                    clickTrackings.addClickTracking(new ClickTracking.Builder(parser, name));
                } else if ("TrackingEvents".equalsIgnoreCase(name)) {
                    // A second TrackingEvents element replaces the first rather than merging with
                    // it.
                    trackingEvents = new TrackingEvents.Builder(parser);
                } else {
                    XmlParser.skip(parser);
                }
            }
        }

        @Nullable
        Companion build() {
            // For example, width="300" height="250" passes, while a missing height or width="0"
            // makes build return null.
            if (width == null || width <= 0 || height == null || height <= 0) {
                return null;
            }

            // A companion with no StaticResource, IFrameResource or HTMLResource is rejected, and
            // so is one whose resource builder yields null.
            RemoteResource remoteResource = this.remoteResource == null ? null : this.remoteResource.build();

            if (remoteResource == null) {
                return null;
            }

            // Defaults are stored back into the builder, so later builds reuse the same empty
            // builders and the built companion never gets null lists.
            if (clickTrackings == null) {
                clickTrackings = new ClickTrackings.Builder(Collections.<ClickTracking>emptyList());
            }

            if (trackingEvents == null) {
                trackingEvents = new TrackingEvents.Builder();
            }

            return new Companion(
                    id,
                    width,
                    height,
                    assetWidth,
                    assetHeight,
                    expandedWidth,
                    expandedHeight,
                    apiFramework,
                    adSlotID,
                    remoteResource,
                    altText,
                    clickThrough,
                    clickTrackings.build(),
                    trackingEvents.build()
            );
        }
    }
}
