/*
 * Collects the Creative children of a wrapper Creatives element into per-creative builders and
 * builds them into a list. The XML constructor expects the Creatives start tag, skips any child
 * other than Creative, and stops at the matching end tag. The list constructor wraps existing
 * creatives so the list can be changed and rebuilt. build() leaves out every creative whose
 * builder returns null.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This is support class for Creatives XML element. It has utility methods for XML
 * parsing and building. It has no state and is not exposed as public class.
 */
abstract class WrapperCreatives {

    // support class for Creatives builder
    static class Builder {

        /**
         * Stays null until the first Creative tag is seen, or when the no-argument constructor is
         * used; build() treats null and empty the same.
         */
        @Nullable
        private List<WrapperCreative.Builder> creatives;

        Builder() {
        }

        Builder(@NonNull List<WrapperCreative> creatives) {
            this.creatives = new ArrayList<>(creatives.size());
            for (WrapperCreative creative : creatives) {
                this.creatives.add(new WrapperCreative.Builder(creative));
            }
        }

        Builder(@NonNull XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Creatives");
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                // Tag names are compared ignoring case, so "creative" is accepted too.
                if ("Creative".equalsIgnoreCase(parser.getName())) {
                    if (this.creatives == null) {
                        this.creatives = new ArrayList<>();
                    }
                    this.creatives.add(new WrapperCreative.Builder(parser));
                } else {
                    XmlParser.skip(parser);
                }
            }
        }

        /**
         * Example: three Creative tags where one holds both Linear and CompanionAds build to a
         * list of two. With no Creative tags, a shared immutable empty list is returned, so
         * callers must not add to it.
         */
        List<WrapperCreative> build() {
            if (this.creatives == null || this.creatives.isEmpty()) {
                return Collections.emptyList();
            }
            final List<WrapperCreative> list = new ArrayList<>(this.creatives.size());
            for (WrapperCreative.Builder builder : this.creatives) {
                WrapperCreative creative = builder.build();
                if (creative != null) {
                    list.add(creative);
                }
            }
            return list;
        }
    }
}
