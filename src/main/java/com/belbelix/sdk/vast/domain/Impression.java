/*
 * Represents an impression-tracking URL read from an Impression tag with its optional id; the
 * builder only fixes the tag name and constructs the instance, while parsing and the null result
 * for a missing URL come from IdentifiedUrl.Init.
 */
package com.belbelix.sdk.vast.domain;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class Impression extends IdentifiedUrl {

    private Impression(String url, String id) {
        super(url, id);
    }

    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder extends IdentifiedUrl.Init<Builder, Impression> {

        private Builder(Impression source) {
            super(source);
        }

        public Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            super(parser, "Impression");
        }

        @Override
        protected Impression create(String url, String id) {
            return new Impression(url, id);
        }

        @Override
        Builder self() {
            return this;
        }

    }
}
