/*
 * Turns a VAST wrapper Creative element into a builder that holds either a linear creative or
 * companion ads, then turns it back into one WrapperCreative. The XML constructor reads id,
 * sequence and adID from the Creative tag and copies them onto whichever child builder it makes.
 * The copy constructor rebuilds a builder from an existing creative. build() returns a creative
 * only when exactly one child builder is set.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

interface WrapperCreative {

    class Builder {

        /**
         * At most one of these should be non-null; if both or neither are set, build() returns
         * null.
         */
        @Nullable private CompanionAds.Builder companionAds;
        @Nullable private WrapperLinear.Builder linear;

        Builder(@NonNull CompanionAds.Builder builder) {
            this.companionAds = builder;
        }

        /**
         * A creative that is neither WrapperLinear nor CompanionAds leaves both fields null, so
         * build() returns null for it.
         */
        Builder(@NonNull WrapperCreative creative) {
            if (creative instanceof WrapperLinear) {
                this.linear = ((WrapperLinear) creative).newBuilder();
            } else if (creative instanceof CompanionAds) {
                this.companionAds = ((CompanionAds) creative).newBuilder();
            }
        }

        /**
         * Expects the parser on the Creative start tag and returns on its end tag, provided each
         * child builder consumes its element through its end tag. A repeated Linear replaces the
         * earlier one; a Creative holding both Linear and CompanionAds keeps both and later builds
         * to null.
         */
        Builder(@NonNull XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Creative");

            final String id = parser.getAttributeValue(null, "id");
            // A missing or non-numeric sequence becomes null rather than an error.
            final Integer sequence = XmlParser.parseIntAttribute(parser, "sequence");
            final String adID = parser.getAttributeValue(null, "adID");

            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();

                if ("Linear".equalsIgnoreCase(name)) {
                    this.linear = new WrapperLinear.Builder(parser)
                            .setId(id)
                            .setAdID(adID)
                            .setSequence(sequence);
                } else if ("CompanionAds".equalsIgnoreCase(name)) {
                    this.companionAds = new CompanionAds.Builder(parser)
                            .setId(id)
                            .setAdID(adID)
                            .setSequence(sequence);
                } else {
                    XmlParser.skip(parser);
                }
            }
        }

        /**
         * Callers must expect null here; WrapperCreatives drops such results.
         */
        WrapperCreative build() {
            if ((this.linear == null && this.companionAds == null)
                    || (linear != null && companionAds != null)) {

                return null;
            }

            if (this.linear != null) {
                return this.linear.build();
            } else if (this.companionAds != null) {
                return this.companionAds.build();
            }

            return null;
        }
    }
}
