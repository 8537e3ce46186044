/*
 * Reads a StaticResource element into a URL plus a creative type recognised from its MIME
 * attribute, and wraps that URL into an HTML snippet ready to display. CreativeType.Builder maps
 * the attribute to JAVASCRIPT or IMAGE, and StaticResource.Builder.build discards the resource
 * when either the URL or the type is missing.
 */
package com.belbelix.sdk.vast.domain;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class StaticResource {

    final String url;

    final CreativeType creativeType;

    StaticResource(String url, CreativeType mCreativeType) {
        this.url = url;
        this.creativeType = mCreativeType;
    }

    Builder newBuilder() {
        return new Builder(this);
    }

    String getFormattedResource() {
        return creativeType.format(url);
    }

    static class Builder {

        private final CreativeType creativeType;

        private final String url;

        Builder(StaticResource original) {
            creativeType = original.creativeType;
            url = original.url;
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            // The parser must sit on the StaticResource start tag, and the attribute is read here,
            // before the text is consumed, because attributes are only available while positioned
            // on a start tag.
            parser.require(XmlPullParser.START_TAG, null, "StaticResource");

            creativeType = new CreativeType.Builder(parser.getAttributeValue(null, "creativeType")).build();
            url = XmlParser.parseText(parser);

            // Confirms the parser ends on the matching end tag, so the enclosing loop resumes
            // after this element.
            parser.require(XmlPullParser.END_TAG, null, "StaticResource");
        }

        StaticResource build() {
            // An empty URL and an unrecognised MIME type both produce null rather than a partial
            // resource.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            if (null == creativeType) {
                return null;
            }
            return new StaticResource(url, creativeType);
        }
    }

    enum CreativeType {
        JAVASCRIPT("<script src=\"%s\"></script>"),
        /**
         * The doubled %% come out of String.format as a single %, so IMAGE.format("a.png") yields
         * an img tag with width="100%".
         */
        IMAGE("<html><body style=\"margin:0;padding:0\"><img src=\"%s\" width=\"100%%\" " +
                "style=\"max-width:100%%;max-height:100%%;\"/></body></html>");

        private final String format;

        CreativeType(String format) {
            this.format = format;
        }

        String format(String url) {
            return String.format(format, url);
        }

        static class Builder {

            private static final Collection<String> IMAGE_TYPES = Arrays.asList(
                    "image/jpeg", "image/png", "image/bmp", "image/gif");

            private static final Collection<String> JAVASCRIPT_TYPES = Arrays.asList(
                    "application/x-javascript", "application/javascript");

            final String creativeType;

            Builder(String creativeType) {
                this.creativeType = creativeType;
            }

            CreativeType build() {
                if (TextUtils.isEmpty(creativeType)) {
                    return null;
                }
                // Matching is exact and case-sensitive, so a value such as "image/JPEG" yields
                // null.
                if (JAVASCRIPT_TYPES.contains(creativeType)) {
                    return CreativeType.JAVASCRIPT;
                }
                if (IMAGE_TYPES.contains(creativeType)) {
                    return CreativeType.IMAGE;
                }
                return null;
            }
        }
    }
}
