package com.belbelix.sdk.vast.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Support class for the list of Impression elements of an ad.
 */
abstract class Impressions {

    static class Builder {

        private final List<Impression.Builder> impressions;

        Builder(List<Impression> source) {
            impressions = new ArrayList<>(source.size());
            for (Impression impression : source) {
                impressions.add(impression.newBuilder());
            }
        }

        Builder addImpression(Impression.Builder impression) {
            impressions.add(impression);
            return this;
        }

        /**
         * Impressions whose builder yields null (no URL) are left out.
         */
        List<Impression> build() {
            final List<Impression> list = new ArrayList<>(impressions.size());
            for (Impression.Builder builder : impressions) {
                final Impression impression = builder.build();
                if (impression != null) {
                    list.add(impression);
                }
            }
            return list;
        }
    }
}
