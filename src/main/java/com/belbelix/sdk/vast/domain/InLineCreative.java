/*
 * Represents one creative of an inline ad, exposing its companion ads and media files. Its Builder
 * holds either a linear builder or a companion-ads builder, filled from a Creative tag, from an
 * existing creative or directly from one of those builders; build delegates to whichever is set
 * and returns null when neither or both are set.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import static com.belbelix.sdk.vast.domain.XmlParser.parseIntAttribute;
import static com.belbelix.sdk.vast.domain.XmlParser.skip;

interface InLineCreative {

    List<Companion> getCompanionAds();

    List<MediaFile> getMediaFiles();

    class Builder {

        @Nullable
        private InLineLinear.Builder linear;

        @Nullable
        private CompanionAds.Builder companionAds;

        /**
         * Only InLineLinear and CompanionAds sources are recognised; any other implementation
         * leaves both builders null, so build returns null.
         */
        Builder(InLineCreative source) {
            if (source instanceof InLineLinear) {
                this.linear = ((InLineLinear) source).newBuilder();

            } else if (source instanceof CompanionAds) {
                this.companionAds = ((CompanionAds) source).newBuilder();

            }
        }

        Builder(InLineLinear.Builder source) {
            this.linear = source;
        }

        Builder(CompanionAds.Builder source) {
            this.companionAds = source;
        }

        /**
         * The Creative's id, sequence and adID attributes are read while the parser is still on
         * the start tag, then copied onto the Linear or CompanionAds builder created inside it. A
         * repeated Linear or CompanionAds child replaces the earlier builder.
         */
        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Creative");

            final String id = parser.getAttributeValue(null, "id");
            final Integer sequence = parseIntAttribute(parser, "sequence");
            final String adID = parser.getAttributeValue(null, "adID");

            while (parser.next() != XmlPullParser.END_TAG) {
                //SKIP NON-START TAGS
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                final String tagName = parser.getName();
                if ("Linear".equalsIgnoreCase(tagName)) {
                    linear = new InLineLinear.Builder(parser)
                            .setId(id)
                            .setAdID(adID)
                            .setSequence(sequence);

                } else if ("CompanionAds".equalsIgnoreCase(tagName)) {
                    companionAds = new CompanionAds.Builder(parser)
                            .setId(id)
                            .setAdID(adID)
                            .setSequence(sequence);

                } else {
                    skip(parser);
                }
            }
        }

        /**
         * Each WrapperLinear is applied to the linear builder in list order; other wrapper
         * creative types, and wrappers reaching a creative without a Linear, change nothing.
         */
        Builder applyWrapper(List<WrapperCreative> wrapperCreatives) {
            if (!wrapperCreatives.isEmpty() && linear != null) {
                for (WrapperCreative wrapperCreative : wrapperCreatives) {
                    if (wrapperCreative instanceof WrapperLinear) {
                        linear.applyWrapper((WrapperLinear) wrapperCreative);
                    }
                }
            }
            return this;
        }

        InLineCreative build() {

            // Linear and CompanionAds can't exist at the same Creative element
            // so the result should be null.
            if (linear != null && companionAds != null) {
                return null;
            }

            return linear != null
                    ? linear.build()
                    : companionAds != null
                    ? companionAds.build()
                    : null;
        }
    }

}
