/*
 * Base for values made of a URL with an optional id, such as impressions and custom clicks. Its
 * Init parses any tag whose text is the URL and whose id attribute is the id; subclasses supply
 * the tag name and construct the concrete type in create.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import static com.belbelix.sdk.vast.domain.XmlParser.parseText;

abstract class IdentifiedUrl {

    final String id;
    final String url;

    protected IdentifiedUrl(String url, String id) {
        this.url = url;
        this.id = id;
    }

    abstract static class Init<T extends Init<T, R>, R extends IdentifiedUrl> {

        @Nullable
        private final String id;

        @Nullable
        private final String url;

        Init(IdentifiedUrl source) {
            this.url = source.url;
            this.id = source.id;
        }

        /**
         * The id attribute must be read before parseText moves the parser off the start tag.
         */
        Init(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, tag);
            this.id = parser.getAttributeValue(null, "id");
            this.url = parseText(parser);
            parser.require(XmlPullParser.END_TAG, null, tag);
        }

        @Nullable
        R build() {
            if (url == null) {
                return null;
            }
            return create(url, id);
        }

        protected abstract R create(String url, String id);

        abstract T self();

    }
}
