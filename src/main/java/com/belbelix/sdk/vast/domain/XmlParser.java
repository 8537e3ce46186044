/*
 * Static helpers for pull-parsing VAST XML. They create a parser placed on the root element, read
 * attributes as Boolean, Integer or millisecond durations, read element text, and skip whole
 * subtrees. The builders call them while walking the document. skip and the tag-checked parseText
 * need the parser on a start tag and leave it on the matching end tag, so the caller's next()
 * moves on to the following sibling.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class XmlParser {

    private XmlParser() {
    }

    /**
     * Boolean.parseBoolean returns false for a missing attribute or any text other than "true" in
     * any case. So null comes back only when the parser itself throws.
     */
    @Nullable
    static Boolean parseBooleanAttribute(@NonNull XmlPullParser parser, @Nullable String name) {
        try {
            return Boolean.parseBoolean(parser.getAttributeValue(null, name));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads "H:M:S" with fractional seconds into milliseconds: "00:01:30.5" gives 0 + 60000 +
     * 30500 = 90500. Anything without exactly two colons gives null. A non-numeric part throws
     * NumberFormatException, unlike the other attribute readers, which catch it.
     */
    @Nullable
    static Integer parseDurationAttribute(@NonNull XmlPullParser parser, @Nullable String name) {
        final String duration = parser.getAttributeValue(null, name);
        if (duration == null) {
            return null;
        }
        final String tokens[] = duration.split(":");
        if (tokens.length != 3) {
            return null;
        }
        return Integer.parseInt(tokens[0]) * 60 * 60 * 1000 + Integer.parseInt(tokens[1]) * 60 * 1000 +
                (int) (Float.parseFloat(tokens[2]) * 1000);
    }

    /**
     * Integer.parseInt throws NumberFormatException for a missing attribute as well as for bad
     * text, so both give null.
     */
    @Nullable
    static Integer parseIntAttribute(@NonNull XmlPullParser parser, @Nullable String name) {
        try {
            return Integer.parseInt(parser.getAttributeValue(null, name));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Call on a start tag; returns the trimmed text and moves to the next tag, normally the end
     * tag. For an element with no text, the parser is left on whatever next() returned, such as
     * the end tag of an empty element.
     */
    @Nullable
    static String parseText(@NonNull XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = null;
        if (parser.next() == XmlPullParser.TEXT) {
            String text = parser.getText();
            result = text != null ? text.trim() : null;
            parser.nextTag();
        }
        return result;
    }

    /**
     * The two require calls throw XmlPullParserException unless the parser starts on the named
     * start tag and ends on its end tag, for example when the element has child tags.
     */
    @Nullable
    static String parseText(@NonNull XmlPullParser parser, @NonNull String tag) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, tag);
        String result = XmlParser.parseText(parser);
        parser.require(XmlPullParser.END_TAG, null, tag);

        return result;
    }

    /**
     * With namespaces off, prefixed names are compared exactly as written. The null encoding lets
     * the parser detect it from the stream, and nextTag leaves the parser on the root start tag.
     */
    @NonNull
    static XmlPullParser prepare(@NonNull InputStream inputStream) throws XmlPullParserException, IOException {
        final XmlPullParser parser = Xml.newPullParser();

        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(inputStream, null);
        parser.nextTag();
        return parser;
    }

    /**
     * Depth counts open tags: starting on <a> in <a><b/></a>, the start of b gives 2, the end of b
     * gives 1, and the end of a gives 0, where the loop stops. Text events leave depth unchanged.
     */
    static void skip(@NonNull XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
