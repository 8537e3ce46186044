/*
 * Models an inline ad: its title and creatives, on top of the identity, ad system, error URL and
 * impressions kept by AdElement. InLine.Builder parses an InLine tag, skipping tags the inherited
 * consumed check reports as already handled and reading AdTitle and Creatives itself; applyWrapper
 * then merges a wrapper's impressions and linear creative data into it before build. An inline ad
 * has no wrapper, so resolution returns the ad itself, and the companion and media-file accessors
 * gather results from every creative.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import static com.belbelix.sdk.vast.domain.XmlParser.parseText;
import static com.belbelix.sdk.vast.domain.XmlParser.skip;

class InLine extends AdElement {

    final String adTitle;

    final List<InLineCreative> creatives;

    private InLine(String id,
                   @Nullable Integer sequence,
                   @NonNull AdSystem adSystem,
                   String adTitle,
                   @Nullable Error error,
                   List<Impression> impressions,
                   List<InLineCreative> creatives) {
        super(id, sequence, adSystem, error, impressions);
        this.adTitle = adTitle;
        this.creatives = Collections.unmodifiableList(InLineCreatives.setParent(creatives, this));
    }

    /**
     * Wrapper resolution ends here, with the inline ad as its own single result.
     */
    @Override
    public List<Ad> resolveWrapper() {
        return Collections.<Ad>singletonList(this);
    }

    @Override
    public boolean hasWrapper() {
        return false;
    }

    @Override
    @NonNull
    public List<Companion> getCompanionAds() {
        // Lists from each creative are appended in creative order; the initial capacity is only a
        // size hint.
        final List<Companion> companionAds = new ArrayList<>(creatives.size());
        for (InLineCreative creative : creatives) {
            companionAds.addAll(creative.getCompanionAds());
        }
        return companionAds;
    }

    @Override
    public Collection<MediaFile> getMediaFiles() {
        final List<MediaFile> mediaFiles = new ArrayList<>(creatives.size());
        for (InLineCreative creative : creatives) {
            mediaFiles.addAll(creative.getMediaFiles());
        }
        return mediaFiles;
    }

    Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Gathers companions from all creatives; with no picker the first one is returned, and with no
     * companions the result is null whatever the picker.
     */
    public Companion pickCompanionAd(Companion.Picker companionPicker) {
        final Collection<Companion> companions = new ArrayList<>();
        for (InLineCreative creative : creatives) {
            companions.addAll(creative.getCompanionAds());
        }

        if (!companions.isEmpty()) {
            return companionPicker != null
                    ? companionPicker.pick(companions)
                    : companions.iterator().next();
        }
        return null;
    }

    static class Builder extends Init<Builder, InLine> {

        @Nullable
        private String adTitle;

        @Nullable
        private InLineCreatives.Builder creatives;

        Builder(InLine source) {
            super(source);
            this.adTitle = source.adTitle;
            this.creatives = new InLineCreatives.Builder(source.creatives);
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "InLine");
            while (parser.next() != XmlPullParser.END_TAG) {
                //SKIP NON-START TAGS AND TAGS ALREADY CONSUMED
                if (parser.getEventType() != XmlPullParser.START_TAG || consumed(parser)) {
                    continue;
                }

                final String tagName = parser.getName();
                if ("AdTitle".equalsIgnoreCase(tagName)) {
                    adTitle = parseText(parser, tagName);

                } else if ("Creatives".equalsIgnoreCase(tagName)) {
                    creatives = new InLineCreatives.Builder(parser);

                } else {
                    skip(parser);
                }
            }
        }

        /**
         * The wrapper's impressions are appended to this ad's own. Wrapper creatives are applied
         * only when this ad parsed a Creatives element; otherwise they are dropped.
         */
        Builder applyWrapper(Wrapper wrapper) {
            if (!wrapper.impressions.isEmpty()) {
                for (Impression impression : wrapper.impressions) {
                    addImpression(impression.newBuilder());
                }
            }
            if (!wrapper.creatives.isEmpty() && creatives != null) {
                creatives.applyWrapper(wrapper.creatives);
            }
            return this;
        }

        /**
         * Example: an InLine without AdTitle, or whose Creatives build to an empty list because
         * every creative built to null, produces null, so the ad is rejected rather than partly
         * built.
         */
        @Override
        @Nullable
        protected InLine create(final String id,
                                @Nullable final Integer sequence,
                                @NonNull final AdSystem adSystem,
                                @Nullable final Error error,
                                final List<Impression> impressions) {

            // AdTitle Element is required.
            if (adTitle == null) {
                return null;
            }

            final List<InLineCreative> creatives = this.creatives == null ? null : this.creatives.build();
            if (creatives == null || creatives.isEmpty()) {
                return null;
            }

            return new InLine(
                    id, sequence, adSystem, adTitle, error, impressions, creatives
            );
        }

        @Override
        Builder self() {
            return this;
        }

    }
}
