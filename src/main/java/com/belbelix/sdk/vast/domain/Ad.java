/*
 * Models one VAST Ad, which is either an inline ad or a wrapper. Ad.Builder reads the Ad tag's id
 * and sequence, gives the InLine or Wrapper child to its own builder with those values set, and
 * skips other children. A builder made from an existing ad copies it back into the matching
 * builder, so applyWrapper can merge a wrapper in before rebuilding.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

interface Ad {

    boolean hasWrapper();

    @NonNull
    List<Ad> resolveWrapper();

    @NonNull
    List<Companion> getCompanionAds();

    /**
     * Get all media files of this ad.
     *
     * @return all media files
     */
    @NonNull
    Collection<MediaFile> getMediaFiles();

    /**
     * Return true when this {@link Ad} belongs to an AdPod, otherwise false
     */
    boolean isAdPods();

    class Builder {
        private InLine.Builder inLine;
        private Wrapper.Builder wrapper;

        Builder(@NonNull Ad ad) {
            // An ad that is neither InLine nor Wrapper leaves both builders null, so build returns
            // null.
            if (ad instanceof InLine) {
                inLine = ((InLine) ad).newBuilder();
            } else if (ad instanceof Wrapper) {
                wrapper = ((Wrapper) ad).newBuilder();
            }
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Ad");

            final String id = parser.getAttributeValue(null, "id");
            final Integer sequence = XmlParser.parseIntAttribute(parser, "sequence");

            // The loop stops at the first end tag at this depth. That tag is the closing Ad tag
            // only because each child branch consumes its whole element. A repeated InLine or
            // Wrapper replaces the earlier one.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("InLine".equalsIgnoreCase(name)) {
                    inLine = new InLine.Builder(parser)
                            .setId(id)
                            .setSequence(sequence);
                } else if ("Wrapper".equalsIgnoreCase(name)) {
                    wrapper = new Wrapper.Builder(parser)
                            .setId(id)
                            .setSequence(sequence);
                } else {
                    XmlParser.skip(parser);
                }
            }
        }

        @NonNull
        Builder applyWrapper(@NonNull Wrapper wrapper) {
            // A wrapper builder ignores the merge; only inline ads take on the wrapper's data.
            if (inLine != null) {
                inLine.applyWrapper(wrapper);
            }
            return this;
        }

        @Nullable
        Ad build() {
            // An Ad holding both an InLine and a Wrapper child is rejected rather than resolved to
            // one of them.
            if (inLine != null && wrapper != null) {
                return null;
            }

            if (inLine != null) {
                return inLine.build();
            }

            if (wrapper != null) {
                return wrapper.build();
            }

            return null;
        }
    }
}
