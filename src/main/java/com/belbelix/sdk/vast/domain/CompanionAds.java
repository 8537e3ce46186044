/*
 * Represents a CompanionAds creative, a set of companion banners usable in both inline and wrapper
 * ads, and builds it from XML. The parser collects a builder for each Companion child and skips
 * everything else. create builds them, drops any that fail validation, and returns null when none
 * remain. The optional parent InLine is never read from XML and is attached only through
 * setParent.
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

class CompanionAds extends CreativeElement implements InLineCreative, WrapperCreative {

    @NonNull
    @SuppressWarnings("WeakerAccess")
    final List<Companion> companions;
    @Nullable
    @SuppressWarnings("WeakerAccess")
    final InLine parent;

    private CompanionAds(@Nullable String id,
                         @Nullable String url,
                         @Nullable Integer required,
                         @NonNull List<Companion> companions,
                         @Nullable InLine parent) {
        super(id, required, url);

        this.parent = parent;
        this.companions = Collections.unmodifiableList(companions);
    }

    @NonNull
    @Override
    public List<Companion> getCompanionAds() {
        return companions;
    }

    @NonNull
    @Override
    public List<MediaFile> getMediaFiles() {
        // Companion creatives carry no media files, so this list is always empty.
        return Collections.emptyList();
    }

    @NonNull
    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder extends CreativeElement.Init<Builder, CompanionAds> {

        private List<Companion.Builder> companions;
        private InLine parent;

        private Builder(CompanionAds companionAds) {
            super(companionAds);

            // The parent is not copied, so a builder made from an existing instance yields a
            // result with no parent unless setParent is called.
            companions = new ArrayList<>(companionAds.companions.size());
            for (Companion companion : companionAds.companions) {
                companions.add(companion.newBuilder());
            }
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "CompanionAds");

            // Ends at the closing CompanionAds tag, which relies on Companion.Builder and skip to
            // consume each child fully.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("Companion".equalsIgnoreCase(name)) {
                    if (companions == null) {
                        companions = new ArrayList<>();
                    }

                    companions.add(new Companion.Builder(parser));
                } else {
                    XmlParser.skip(parser);
                }
            }
        }

        @NonNull
        @Override
        Builder self() {
            return this;
        }

        @Nullable
        @Override
        protected CompanionAds create(@Nullable String id, @Nullable Integer required, @Nullable String url) {
            // No Companion tags at all, or a list where every companion fails to build, both give
            // null rather than an empty creative.
            if (companions == null || companions.isEmpty()) {
                return null;
            }

            List<Companion> companions = new ArrayList<>(this.companions.size());
            for (Companion.Builder companionBuilder : this.companions) {
                Companion companion = companionBuilder.build();
                if (companion != null) {
                    companions.add(companion);
                }
            }

            if (companions.isEmpty()) {
                return null;
            }

            // The constructor takes url before required and passes them to the superclass as id,
            // required, url.
            return new CompanionAds(id, url, required, companions, parent);
        }

        @NonNull
        Builder setParent(@NonNull InLine parent) {
            this.parent = parent;
            return this;
        }
    }
}
