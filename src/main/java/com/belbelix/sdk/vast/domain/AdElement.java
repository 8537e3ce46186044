/*
 * Holds the fields that inline and wrapper ads share: id, sequence, ad system, error and
 * impressions. It also holds a generic builder base that subclasses extend. Subclass parsers hand
 * each child tag to consumed, which claims AdSystem, Error and Impression and returns false for
 * anything else. build turns the collected builders into values and passes them to the subclass's
 * create. It returns null when no usable AdSystem was parsed.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

abstract class AdElement implements Ad {

    @SuppressWarnings("WeakerAccess")
    final String id;
    @SuppressWarnings("WeakerAccess")
    final Integer sequence;

    @SuppressWarnings("WeakerAccess")
    final AdSystem adSystem;
    @SuppressWarnings("WeakerAccess")
    final Error error;
    @SuppressWarnings("WeakerAccess")
    final List<Impression> impressions;

    protected AdElement(@Nullable String id,
                        @Nullable Integer sequence,
                        @NonNull AdSystem adSystem,
                        @Nullable Error error,
                        @NonNull List<Impression> impressions) {
        this.id = id;
        this.sequence = sequence;
        this.adSystem = adSystem;
        this.error = error;
        // The impressions list is wrapped read-only, so callers can't change an ad's impressions
        // after it is built.
        this.impressions = Collections.unmodifiableList(impressions);
    }

    /**
     * Return true when this {@link AdElement} belongs to an AdPod, otherwise false
     */
    @Override
    public boolean isAdPods() {
        // Only a sequence of 2 or more counts as a pod member, so sequence="2" gives true. Null, 1
        // and lower give false.
        return sequence != null && sequence >= 2;
    }

    /**
     * T is the concrete builder type, so the setters chain without casts; R is the ad type it
     * produces.
     */
    abstract static class Init<T extends Init<T, R>, R extends AdElement> {

        private String id;
        private Integer sequence;

        private AdSystem.Builder adSystem;
        private Error.Builder error;
        private Impressions.Builder impressions;

        Init() {
        }

        Init(@NonNull AdElement adElement) {
            id = adElement.id;
            sequence = adElement.sequence;

            // A built ad always has an AdSystem, because build returns null without one. So this
            // line needs no null check, unlike error.
            adSystem = adElement.adSystem.newBuilder();
            error = adElement.error == null ? null : adElement.error.newBuilder();
            impressions = new Impressions.Builder(adElement.impressions);
        }

        @NonNull
        abstract T self();

        @NonNull
        public T setId(@Nullable String id) {
            this.id = id;
            return self();
        }

        @NonNull
        public T setSequence(@Nullable Integer sequence) {
            this.sequence = sequence;
            return self();
        }

        protected void addImpression(@NonNull Impression.Builder impression) {
            // Impressions are created lazily, so an ad with no Impression tags still builds; build
            // then falls back to an empty list.
            if (impressions == null) {
                impressions = new Impressions.Builder(Collections.emptyList());
            }

            impressions.addImpression(impression);
        }

        @Nullable
        R build() {
            // A missing AdSystem tag, or one whose builder yields null, makes the whole ad
            // unbuildable.
            final AdSystem adSystem = this.adSystem == null ? null : this.adSystem.build();

            if (adSystem == null) {
                return null;
            }

            List<Impression> impressions = this.impressions == null
                    ? Collections.<Impression>emptyList()
                    : this.impressions.build();

            return create(
                    id,
                    sequence,
                    adSystem,
                    error != null ? error.build() : null,
                    impressions
            );
        }

        @Nullable
        protected abstract R create(@Nullable String id,
                                    @Nullable Integer sequence,
                                    @Nullable AdSystem adSystem,
                                    @Nullable Error error,
                                    @Nullable List<Impression> impressions);

        protected boolean consumed(XmlPullParser parser) throws IOException, XmlPullParserException {
            String name = parser.getName();
            if ("AdSystem".equalsIgnoreCase(name)) {
                adSystem = new AdSystem.Builder(parser);
            } else if ("Error".equalsIgnoreCase(name)) {
                error = new Error.Builder(parser);
            } else if ("Impression".equalsIgnoreCase(name)) {
                addImpression(new Impression.Builder(parser));
            } else {
                return false;
            }

            return true;
        }
    }
}
