/*
 * Turns a list of CustomClick values into editable builders, lets more be appended, and builds
 * them back into a list, dropping any entry whose builder yields null; the enclosing class only
 * serves as a namespace for this builder.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class CustomClicks {

    static class Builder {

        @Nullable
        private List<CustomClick.Builder> customClicks;

        Builder(List<CustomClick> source) {
            customClicks = new ArrayList<>(source.size());
            for (CustomClick customClick : source) {
                customClicks.add(customClick.newBuilder());
            }
        }

        Builder addCustomClick(CustomClick.Builder builder) {
            if (customClicks == null) {
                customClicks = new ArrayList<>();
            }
            customClicks.add(builder);
            return this;
        }

        /**
         * An empty or missing list gives Collections.emptyList(), which cannot be added to;
         * otherwise a new ArrayList holds only the non-null results, in insertion order.
         */
        List<CustomClick> build() {

            if (customClicks == null || customClicks.isEmpty()) {
                return Collections.emptyList();
            }

            final List<CustomClick> customClicks = new ArrayList<>(this.customClicks.size());
            for (CustomClick.Builder builder : this.customClicks) {

                final CustomClick customClick = builder.build();
                if (customClick != null) {
                    customClicks.add(customClick);
                }

            }
            return customClicks;
        }

    }
}
