/*
 * Represents a ClickThrough element's id and URL. All parsing and storage come from IdentifiedUrl.
 * This class only fixes the tag name and supplies the concrete type for the builder's create and
 * self.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class ClickThrough extends IdentifiedUrl {

    private ClickThrough(@Nullable String id, @Nullable String url) {
        super(id, url);
    }

    @NonNull
    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder extends IdentifiedUrl.Init<Builder, ClickThrough> {

        Builder(@NonNull ClickThrough creativeElementClickThrough) {
            super(creativeElementClickThrough);
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            // The tag name is fixed here, unlike ClickTracking, whose caller passes it in.
            super(parser, "ClickThrough");
        }

        @Override
        @NonNull
        Builder self() {
            return this;
        }

        @Nullable
        @Override
        protected ClickThrough create(@Nullable String id, @Nullable String url) {
            return new ClickThrough(id, url);
        }
    }
}
