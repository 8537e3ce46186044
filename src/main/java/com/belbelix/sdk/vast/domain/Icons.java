/*
 * Collects the Icon elements under an Icons tag into Icon.Builder instances, or copies built icons
 * back into builders, and build turns them into a list of icons, leaving out each one whose
 * builder returns null. Children other than Icon are passed to skip.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import static com.belbelix.sdk.vast.domain.XmlParser.skip;

abstract class Icons {

    static class Builder {

        @Nullable
        private List<Icon.Builder> icons;

        Builder() {
        }

        Builder(List<Icon> source) {
            icons = new ArrayList<>(source.size());
            for (Icon icon : source) {
                icons.add(icon.newBuilder());
            }
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Icons");

            // Ends at the END_TAG closing Icons, because each Icon.Builder parses through its own
            // end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                //SKIP NON-START TAGS
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                if ("Icon".equalsIgnoreCase(parser.getName())) {
                    if (icons == null) {
                        icons = new ArrayList<>();
                    }
                    icons.add(new Icon.Builder(parser));
                } else {
                    skip(parser);
                }
            }
        }

        Builder addIcon(Icon.Builder icon) {
            if (this.icons == null) {
                this.icons = new ArrayList<>();
            }
            this.icons.add(icon);
            return this;
        }

        /**
         * Example: three parsed icons where one lacks a width yield a two-element ArrayList in
         * document order; no icons yield the immutable Collections.emptyList().
         */
        List<Icon> build() {

            if (icons == null || icons.isEmpty()) {
                return Collections.emptyList();
            }

            final List<Icon> icons = new ArrayList<>(this.icons.size());
            for (Icon.Builder builder : this.icons) {
                final Icon icon = builder.build();
                if (icon != null) {
                    icons.add(icon);
                }
            }
            return icons;
        }

    }
}
