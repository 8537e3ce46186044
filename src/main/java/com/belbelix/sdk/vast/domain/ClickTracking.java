/*
 * Represents a click-tracking URL with an optional id. It reuses IdentifiedUrl for parsing and
 * storage and adds only the concrete type for the builder.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class ClickTracking extends IdentifiedUrl {

    private ClickTracking(@Nullable String id, @Nullable String url) {
        super(id, url);
    }

    @NonNull
    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder extends IdentifiedUrl.Init<Builder, ClickTracking> {

        Builder(@NonNull ClickTracking creativeElementClickTracking) {
            super(creativeElementClickTracking);
        }

        /**
         * The element name is a parameter, so one builder serves tracking tags with different
         * names; Companion passes CompanionClickTracking.
         */
        Builder(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
            super(parser, name);
        }

        @NonNull
        @Override
        Builder self() {
            return this;
        }

        @Nullable
        @Override
        protected ClickTracking create(@Nullable String id, @Nullable String url) {
            return new ClickTracking(id, url);
        }
    }
}
