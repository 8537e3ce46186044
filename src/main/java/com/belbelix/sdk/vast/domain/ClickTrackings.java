/*
 * Collects click-tracking builders and turns them into a list of ClickTracking values. It is used
 * while parsing and when a companion is rebuilt from an existing one.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class ClickTrackings {

    static class Builder {

        private List<ClickTracking.Builder> clickTrackings;

        Builder(@NonNull List<ClickTracking> clickTrackings) {
            // Each existing value becomes a builder again, so the list can be extended and
            // rebuilt.
            this.clickTrackings = new ArrayList<>(clickTrackings.size());
            for (ClickTracking clickTracking : clickTrackings) {
                this.clickTrackings.add(clickTracking.newBuilder());
            }
        }

        @NonNull
        Builder addClickTracking(@NonNull ClickTracking.Builder clickTrackingBuilder) {
            if (clickTrackings == null) {
                clickTrackings = new ArrayList<>();
            }

            clickTrackings.add(clickTrackingBuilder);
            return this;
        }

        @NonNull
        List<ClickTracking> build() {
            // Returns the shared immutable empty list when there is nothing to build.
            if (clickTrackings == null || clickTrackings.isEmpty()) {
                return Collections.emptyList();
            }

            List<ClickTracking> clickTrackings = new ArrayList<>(this.clickTrackings.size());
            for (ClickTracking.Builder builder : this.clickTrackings) {
                ClickTracking clickTracking = builder.build();
                // Entries whose builder yields null are dropped, so three builders with one
                // yielding null give a list of two.
                if (clickTracking != null) {
                    clickTrackings.add(clickTracking);
                }
            }

            return clickTrackings;
        }
    }
}
