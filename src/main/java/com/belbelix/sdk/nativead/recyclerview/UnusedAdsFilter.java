/*
 * Collects the ads in the current set that appear at no position of the new position-to-ad map,
 * and returns them as a set the caller cannot modify.
 */
package com.belbelix.sdk.nativead.recyclerview;

import androidx.collection.SparseArrayCompat;
import androidx.annotation.NonNull;

import com.belbelix.sdk.nativead.NativeAdImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class UnusedAdsFilter
{

    private UnusedAdsFilter()
    {
    }

    static Set<NativeAdImpl> filter(@NonNull final Set<NativeAdImpl> currentAds, @NonNull final SparseArrayCompat<NativeAdImpl> newAdPositions)
    {
        final Set<NativeAdImpl> unusedAds = new HashSet<>();

        for (final NativeAdImpl ad : currentAds)
        {
            // indexOfValue returns -1 only when no new position maps to this ad, which marks it
            // unused.
            if (newAdPositions.indexOfValue(ad) == -1)
            {
                unusedAds.add(ad);
            }
        }

        return Collections.unmodifiableSet(unusedAds);
    }
}
