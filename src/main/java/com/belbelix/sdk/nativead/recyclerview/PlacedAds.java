package com.belbelix.sdk.nativead.recyclerview;

import android.util.Printer;

import androidx.collection.SparseArrayCompat;

import com.belbelix.sdk.nativead.NativeAdImpl;
import com.belbelix.sdk.nativead.StreamAdSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ads placed among the rows of a RecyclerView, by adjusted position (rows and ads together).
 * Ads go to the target positions in and just past the visible range, as the source has them
 * ready; the rows keep their order.
 */
class PlacedAds {

    private final StreamAdSource adSource;
    private final TargetAdsPositions targetAdsPositions;
    private SparseArrayCompat<NativeAdImpl> placed = new SparseArrayCompat<>();
    private int count;

    PlacedAds(StreamAdSource adSource, TargetAdsPositions targetAdsPositions) {
        this.adSource = adSource;
        this.targetAdsPositions = targetAdsPositions;
    }

    NativeAdImpl getAd(int position) {
        return placed.get(position);
    }

    boolean isPlacedPosition(int position) {
        return placed.indexOfKey(position) >= 0;
    }

    void setCount(int count) {
        this.count = count;
        // ads past the last row go
        final SparseArrayCompat<NativeAdImpl> kept = placed.clone();
        for (int i = kept.size() - 1; i >= 0 && kept.keyAt(i) - i >= count; i--) {
            kept.remove(kept.keyAt(i));
        }
        for (NativeAdImpl ad : UnusedAdsFilter.filter(ads(), kept)) {
            ad.destroy();
        }
        placed = kept;
    }

    private Set<NativeAdImpl> ads() {
        final Set<NativeAdImpl> ads = new HashSet<>();
        for (int i = 0; i < placed.size(); i++) {
            ads.add(placed.valueAt(i));
        }
        return ads;
    }

    int getAdjustedCount() {
        return count + placed.size();
    }

    int getOriginalPosition(int adjustedPosition) {
        int before = 0;
        for (int i = 0; i < placed.size() && placed.keyAt(i) < adjustedPosition; i++) {
            before++;
        }
        return adjustedPosition - before;
    }

    int getAdjustedPosition(int originalPosition) {
        int adjusted = originalPosition;
        for (int i = 0; i < placed.size() && placed.keyAt(i) <= adjusted; i++) {
            adjusted++;
        }
        return adjusted;
    }

    /**
     * Drops every placed ad; returns how many there were.
     */
    int releasePositions() {
        final int released = placed.size();
        placed.clear();
        return released;
    }

    /**
     * Places ready ads at the free target positions from the start of the range to one screen
     * past its end, and gives the insertions to tell the RecyclerView of.
     */
    Iterable<DiffOperation> update(VisibleRange visibleRange) {
        final List<DiffOperation> operations = new ArrayList<>();
        if (visibleRange == null) {
            return operations;
        }
        final int max = Math.min(getAdjustedCount() - 1, visibleRange.end + (visibleRange.end - visibleRange.start) + 1);
        for (int position = targetAdsPositions.isTargetPosition(visibleRange.start) ? visibleRange.start
                : targetAdsPositions.nextInsertionPosition(visibleRange.start, max);
             position != TargetAdsPositions.NOT_FOUND && position <= max;
             position = targetAdsPositions.nextInsertionPosition(position, max)) {
            if (isPlacedPosition(position)) {
                continue;
            }
            final NativeAdImpl ad = adSource.dequeueAd();
            if (ad == null) {
                break;
            }
            final SparseArrayCompat<NativeAdImpl> shifted = new SparseArrayCompat<>();
            for (int i = 0; i < placed.size(); i++) {
                final int key = placed.keyAt(i);
                shifted.put(key >= position ? key + 1 : key, placed.valueAt(i));
            }
            shifted.put(position, ad);
            placed = shifted;
            operations.add(DiffOperation.insert(position));
        }
        return operations;
    }

    void destroy() {
        for (NativeAdImpl ad : ads()) {
            ad.destroy();
        }
        placed.clear();
    }

    void dump(Printer printer, String prefix) {
        printer.println(prefix + "PlacedAds count:" + count + " ads:" + placed.size());
        for (int i = 0; i < placed.size(); i++) {
            printer.println(prefix + "  " + placed.keyAt(i) + " " + placed.valueAt(i));
        }
    }
}
