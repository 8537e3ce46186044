package com.belbelix.sdk.nativead.recyclerview;

import androidx.annotation.NonNull;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.nativead.StreamAdPositioning;

/**
 * Answers ad-position queries from the ad unit's stream positioning, read lazily from storage.
 * While storage has no positioning, no position counts as an ad position.
 */
class TargetAdsPositions
{

    static final int NOT_FOUND = -1;

    private final AdUnitStorage adUnitStorage;
    private StreamAdPositioning streamAdPositioning;

    TargetAdsPositions(@NonNull final AdUnitStorage adUnitStorage)
    {
        this.adUnitStorage = adUnitStorage;
    }

    /**
     * Check if the specified position is where a {@link com.belbelix.sdk.nativead.NativeAd} would be inserted by
     * a {@link StreamAdRecyclerAdapter}.
     *
     * @param position the position to check.
     * @return true if an ad would be placed at this position in the adapter
     */
    boolean isTargetPosition(int position)
    {
        if (streamAdPositioning == null)
        {
            // Kept once non-null. While storage returns null, every call asks again, so
            // positioning stored later is picked up.
            streamAdPositioning = adUnitStorage.getStreamAdPositioning();
        }
        return streamAdPositioning != null && streamAdPositioning.isAdPosition(position);
    }

    /**
     * Gets the next position where a {@link com.belbelix.sdk.nativead.NativeAd} would be placed, according to the
     * ad unit's stream positioning.
     *
     * @param originalPosition the position to start looking from.
     * @param maxPosition      the maximum position to look for.
     * @return the next ad position, or {@code NOT_FOUND} if there was none found.
     */
    int nextInsertionPosition(int originalPosition, int maxPosition)
    {
        if (streamAdPositioning == null)
        {
            streamAdPositioning = adUnitStorage.getStreamAdPositioning();
        }

        if (streamAdPositioning == null)
        {
            return NOT_FOUND;
        }

        int nextPosition = streamAdPositioning.nextAdPosition(originalPosition, maxPosition);

        // The -1 returned by nextAdPosition is mapped to NOT_FOUND, so callers compare only
        // against the constant.
        return nextPosition != -1 ? nextPosition : NOT_FOUND;
    }
}
