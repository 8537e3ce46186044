/*
 * Records, for one stream, which adjusted positions (content rows plus ads) already hold a placed
 * native ad and which ad slots are still empty, and converts adjusted positions back to content
 * positions. A new snapshot comes from Builder, either fresh or seeded from an existing instance
 * through newBuilder(). The caller adds or removes placed ads on the builder, and build() then
 * recomputes the empty target slots by asking the translator which adjusted positions are ad
 * slots. pause, resume and destroy pass activity lifecycle events on to every placed ad.
 */
package com.belbelix.sdk.nativead;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;
import android.util.SparseBooleanArray;

import androidx.collection.SparseArrayCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

class StreamAdPositions {

    /**
     * Returned by nextInsertionPosition when no empty target slot lies after the given position.
     */
    static final int NOT_FOUND = -1;

    @NonNull
    private final StreamAdPositionTranslator positionTranslator;
    @NonNull
    private final SparseArrayCompat<TimedNativeAd> placedPositions;
    @NonNull
    private final SparseBooleanArray targetPositions;
    /**
     * Number of content items only; placed ads are counted separately in placedPositions.
     */
    private final int count;

    StreamAdPositions(int count,
                      @NonNull StreamAdPositionTranslator positionTranslator,
                      @NonNull SparseArrayCompat<TimedNativeAd> placedPositions,
                      @NonNull SparseBooleanArray targetPositions) {
        this.count = count;
        this.placedPositions = placedPositions;
        this.positionTranslator = positionTranslator;
        this.targetPositions = targetPositions;
    }

    /**
     * Probes every index below position, so the cost grows with position. Example: ads placed at 2
     * and 5 with position 6 gives 2.
     */
    private int getCountAdPositions(int position) {
        int count = 0;
        for (int i = 0; i < position; i++) {
            if (isPlacedPosition(i)) {
                count++;
            }
        }
        return count;
    }

    void destroy(@NonNull StreamAdPlacement.DataSourceCallback dataSourceCallback) {
        // Each placed ad is told the activity was destroyed, and then both maps are emptied, so
        // this instance reports no placed or target positions afterwards.
        for (int i = placedPositions.size() - 1; i >= 0; i--) {
            TimedNativeAd timedNativeAd = placedPositions.valueAt(i);
            if (timedNativeAd != null) {
                timedNativeAd.nativeAd.onActivityDestroyed();
            }
        }
        placedPositions.clear();
        targetPositions.clear();
    }

    void dump(@NonNull Printer printer, @NonNull String prefix) {
        printer.println(prefix + "StreamAdPositions (count:" + count + ") {" + Integer.toHexString(System.identityHashCode(this)) + "}");
        List<Integer> targetPositionList = new ArrayList<>();
        // Only keys whose value is true are listed.
        if (targetPositions.size() > 0) {
            for (int i = 0; i < targetPositions.size(); i++) {
                int position = targetPositions.keyAt(i);
                if (targetPositions.valueAt(i)) {
                    targetPositionList.add(position);
                }
            }
        }
        printer.println(prefix + "  targetPositions: [" + TextUtils.join(",", targetPositionList) + "]");
        printer.println(prefix + "  placedPositions (count:" + placedPositions.size() + "):");
        if (placedPositions.size() > 0) {
            for (int i = 0; i < placedPositions.size(); i++) {
                TimedNativeAd timedNativeAd = placedPositions.valueAt(i);
                if (timedNativeAd != null) {
                    printer.println(prefix + "    " + placedPositions.keyAt(i));
                    timedNativeAd.nativeAd.dump(printer, "    " + prefix);
                }
            }
        }
    }

    /**
     * Empty target slots are not counted. Example: 10 content items and 2 placed ads give 12.
     */
    int getAdjustedCount() {
        return count + placedPositions.size();
    }

    /**
     * Subtracts the ads placed before position and clamps the result to [0, count - 1]. Example:
     * ads at 2 and 5 with position 6 give 6 - 2 = 4. Position 5, an ad itself, gives 5 - 1 = 4,
     * which is the next content item. When count is 0 the result is 0.
     */
    int getOriginalPosition(int position) {
        return Math.max(0, Math.min(count - 1, position - getCountAdPositions(position)));
    }

    @Nullable
    NativeAdImpl getPlacedAd(int position) {
        TimedNativeAd timedNativeAd = placedPositions.get(position);
        return timedNativeAd == null ? null : timedNativeAd.nativeAd;
    }

    @NonNull
    SparseArrayCompat<TimedNativeAd> getPlacedPositions() {
        return placedPositions;
    }

    boolean isPlacedPosition(int position) {
        return placedPositions.indexOfKey(position) >= 0;
    }

    boolean isTargetPosition(int position) {
        return targetPositions.get(position);
    }

    @NonNull
    Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Linear scan for the smallest true key strictly greater than fromPosition. Example: targets
     * {3, 8, 12} with fromPosition 3 give 8.
     */
    int nextInsertionPosition(int fromPosition) {
        int nextPosition = NOT_FOUND;
        if (targetPositions.size() > 0) {
            for (int i = 0; i < targetPositions.size(); i++) {
                int position = targetPositions.keyAt(i);
                if (targetPositions.valueAt(i) && (position > fromPosition)) {
                    if (nextPosition >= 0) {
                        nextPosition = Math.min(nextPosition, position);
                    } else {
                        nextPosition = position;
                    }
                }
            }
        }
        return nextPosition;
    }

    void pause() {
        for (int i = placedPositions.size() - 1; i >= 0; i--) {
            TimedNativeAd timedNativeAd = placedPositions.valueAt(i);
            if (timedNativeAd != null) {
                timedNativeAd.nativeAd.onActivityPaused();
            }
        }
    }

    void resume() {
        for (int i = placedPositions.size() - 1; i >= 0; i--) {
            TimedNativeAd timedNativeAd = placedPositions.valueAt(i);
            if (timedNativeAd != null) {
                timedNativeAd.nativeAd.onActivityResumed();
            }
        }
    }

    /**
     * Collects count, translator and placed ads. Target slots are never copied and are always
     * derived again in build().
     */
    static class Builder {

        @Nullable
        private SparseArrayCompat<TimedNativeAd> placedPositions;
        @Nullable
        private StreamAdPositionTranslator translator;
        @Nullable
        private Integer count;

        Builder() {
        }

        private Builder(@NonNull StreamAdPositions adPositions) {
            this.count = adPositions.count;
            this.translator = adPositions.positionTranslator;
            // Cloning means edits on the builder leave the source instance's map untouched,
            // although the TimedNativeAd values stay shared.
            this.placedPositions = adPositions.placedPositions.clone();
        }

        @NonNull
        Builder addPlacedAd(int position, @NonNull NativeAdImpl nativeAd) {
            if (placedPositions == null) {
                placedPositions = new SparseArrayCompat<>();
            }
            // Replaces any ad already at that position. The new wrapper takes the current time, so
            // re-adding an ad resets its timestamp.
            placedPositions.put(position, new TimedNativeAd(nativeAd));
            return this;
        }

        StreamAdPositions build() {
            if (count == null) {
                count = 0;
            }

            if (placedPositions == null) {
                placedPositions = new SparseArrayCompat<>();
            }

            SparseBooleanArray targetPositions = new SparseBooleanArray();
            // Without content items or a translator there are no target slots at all.
            if ((count > 0) && (translator != null)) {
                // Walks the whole adjusted range from the top down. Example: count 10 and one
                // placed ad check positions 10 to 0. Slots that already hold an ad are skipped.
                for (int position = count + placedPositions.size() - 1; position >= 0; position--) {
                    if (translator.isAdPosition(position) && (placedPositions.indexOfKey(position) < 0)) {
                        targetPositions.put(position, true);
                    }
                }
            }

            return new StreamAdPositions(count, translator, placedPositions, targetPositions);
        }

        @NonNull
        Builder removePlacedAd(@NonNull NativeAdImpl nativeAd, boolean destroyAd) {
            if ((placedPositions != null) && (placedPositions.size() > 0)) {
                // Walks backwards so that removing at index i does not shift entries that have not
                // been visited yet.
                for (int i = placedPositions.size() - 1; i >= 0; i--) {
                    TimedNativeAd timedNativeAd = placedPositions.valueAt(i);
                    // Matches by id, so every placed entry with that id is removed, and notified
                    // with onActivityDestroyed when destroyAd is set.
                    if (timedNativeAd != null && timedNativeAd.nativeAd.id.equals(nativeAd.id)) {
                        if (destroyAd) {
                            timedNativeAd.nativeAd.onActivityDestroyed();
                        }
                        placedPositions.remove(placedPositions.keyAt(i));
                    }
                }
            }
            return this;
        }

        @NonNull
        Builder setCount(@Nullable Integer count) {
            this.count = count;
            return this;
        }

        @NonNull
        Builder setPositionTranslator(@Nullable StreamAdPositionTranslator translator) {
            this.translator = translator;
            return this;
        }
    }

    /**
     * Pairs an ad with the SystemClock.elapsedRealtime() value at the moment the wrapper is
     * created; that clock keeps counting through deep sleep.
     */
    static class TimedNativeAd {

        final long timestamp;
        @NonNull
        final NativeAdImpl nativeAd;

        TimedNativeAd(@NonNull NativeAdImpl nativeAd) {
            this(nativeAd, SystemClock.elapsedRealtime());
        }

        TimedNativeAd(@NonNull NativeAdImpl nativeAd, long timestamp) {
            this.nativeAd = nativeAd;
            this.timestamp = timestamp;
        }
    }
}
