/*
 * Represents a click URL taken from a CustomClick tag with its optional id; parsing, copying and
 * the null result for a missing URL come from the inherited builder base.
 */
package com.belbelix.sdk.vast.domain;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class CustomClick extends IdentifiedUrl {

    private CustomClick(String url, String id) {
        super(url, id);
    }

    Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Init here is IdentifiedUrl.Init, inherited through the superclass.
     */
    static class Builder extends Init<Builder, CustomClick> {

        Builder(CustomClick source) {
            super(source);
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            super(parser, "CustomClick");
        }

        @Override
        protected CustomClick create(String url, String id) {
            return new CustomClick(url, id);
        }

        @Override
        Builder self() {
            return this;
        }

    }
}
