/*
 * Models an ad icon: its pixel size, optional offset and duration, the resource to render,
 * optional click data and view-tracking URLs. Icon.Builder reads these from an Icon tag, sending
 * the three resource tags into one shared RemoteResource.Builder and the click tags into
 * IconClicks.Builder, or copies them from an existing Icon so they can be edited. build enforces
 * the required parts and returns null when they are missing, which lets list builders drop invalid
 * icons. Picker is the hook through which callers choose one icon from several.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import static com.belbelix.sdk.vast.domain.XmlParser.parseDurationAttribute;
import static com.belbelix.sdk.vast.domain.XmlParser.parseIntAttribute;
import static com.belbelix.sdk.vast.domain.XmlParser.parseText;
import static com.belbelix.sdk.vast.domain.XmlParser.skip;

public class Icon {

    /**
     * Implementations receive the built icons and return the one to show; IconPicker, for example,
     * returns null when none qualifies.
     */
    public interface Picker {
        Icon pick(Collection<Icon> icons);
    }

    final int width;
    final int height;

    @Nullable
    final Integer offsetMillis;

    @Nullable
    final Integer durationMillis;

    final RemoteResource remoteResource;

    @Nullable
    final IconClicks iconClicks;

    final List<String> iconViewTrackings;

    Icon(int width,
         int height,
         @Nullable Integer offsetMillis,
         @Nullable Integer durationMillis,
         RemoteResource remoteResource,
         @Nullable IconClicks iconClicks,
         List<String> iconViewTrackings) {
        this.width = width;
        this.height = height;
        this.offsetMillis = offsetMillis;
        this.durationMillis = durationMillis;
        this.remoteResource = remoteResource;
        this.iconClicks = iconClicks;
        // Exposed as a read-only view, so callers cannot add trackings to a built Icon.
        this.iconViewTrackings = Collections.unmodifiableList(iconViewTrackings);
    }

    /**
     * Returns the RemoteResource's resource field; remoteResource is non-null for icons made
     * through Builder.build.
     */
    String getFormattedResource() {
        return remoteResource.resource;
    }

    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder {

        private final Integer width;
        private final Integer height;

        @Nullable
        private final Integer offsetMillis;

        @Nullable
        private final Integer durationMillis;

        @Nullable
        private RemoteResource.Builder remoteResource;

        @Nullable
        private IconClicks.Builder iconClicks;

        @Nullable
        private List<String> iconViewTrackings;

        /**
         * Nested parts are turned back into builders, and the tracking list is copied into a new
         * ArrayList so more URLs can be added.
         */
        private Builder(Icon source) {
            this.width = source.width;
            this.height = source.height;
            this.offsetMillis = source.offsetMillis;
            this.durationMillis = source.durationMillis;
            this.remoteResource = source.remoteResource.newBuilder();
            this.iconClicks = source.iconClicks == null ? null : source.iconClicks.newBuilder();
            this.iconViewTrackings = new ArrayList<>(source.iconViewTrackings);
        }

        /**
         * Attributes are read first because XmlPullParser exposes them only while positioned on
         * the start tag; the loop then runs until the END_TAG closing Icon, relying on each child
         * handler to consume its own element.
         */
        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Icon");
            width = parseIntAttribute(parser, "width");
            height = parseIntAttribute(parser, "height");
            offsetMillis = parseDurationAttribute(parser, "offset");
            durationMillis = parseDurationAttribute(parser, "duration");

            while (parser.next() != XmlPullParser.END_TAG) {
                //SKIP NON-START TAGS
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                final String tagName = parser.getName();
                // StaticResource, IFrameResource and HTMLResource share one lazily created
                // RemoteResource.Builder, so an Icon holding several of them passes all of them
                // into the same builder.
                if ("StaticResource".equalsIgnoreCase(tagName)) {
                    if (remoteResource == null) {
                        remoteResource = new RemoteResource.Builder();
                    }
                    remoteResource.setStaticResource(new StaticResource.Builder(parser));

                } else if ("IFrameResource".equalsIgnoreCase(tagName)) {
                    if (remoteResource == null) {
                        remoteResource = new RemoteResource.Builder();
                    }
                    remoteResource.setIFrameResource(parseText(parser, tagName));

                } else if ("HTMLResource".equalsIgnoreCase(tagName)) {
                    if (remoteResource == null) {
                        remoteResource = new RemoteResource.Builder();
                    }
                    remoteResource.setHtmlResource(parseText(parser, tagName));

                } else if ("IconClicks".equalsIgnoreCase(tagName)) {
                    iconClicks = new IconClicks.Builder(parser);

                } else if ("IconViewTracking".equalsIgnoreCase(tagName)) {
                    if (iconViewTrackings == null) {
                        iconViewTrackings = new ArrayList<>();
                    }
                    iconViewTrackings.add(parseText(parser, tagName));

                } else {
                    skip(parser);
                }
            }
        }

        /**
         * Example: width="0" or a missing height returns null, as does an Icon with no resource
         * tags or whose RemoteResource builder yields null; a missing IconClicks only leaves
         * iconClicks null.
         */
        @Nullable
        Icon build() {

            // A width and height value for icon tag must be provided.
            if (width == null || width <= 0 || height == null || height <= 0) {
                return null;
            }

            if (this.iconViewTrackings == null) {
                this.iconViewTrackings = Collections.emptyList();
            }

            // @remoteResource is required.
            final RemoteResource remoteResource = this.remoteResource == null ? null : this.remoteResource.build();
            if (remoteResource == null) {
                return null;
            }

            return new Icon(
                    width, height,
                    offsetMillis, durationMillis,
                    remoteResource,
                    this.iconClicks == null
                            ? null
                            : this.iconClicks.build(),
                    iconViewTrackings
            );
        }

    }
}
