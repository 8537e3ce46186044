/*
 * Wraps the library's adaptive track selection factory without a compile-time reference to it.
 * newInstance returns null when that class cannot be found. buildOrigin later constructs the real
 * object by reflection, passing it the object that the bandwidth meter's own buildOrigin returns.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.utils.Reflection;

final class AdaptiveTrackSelectionFactory implements Marker.TrackSelectionFactory {

    private static final String REFERENCE
            = "com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection$Factory";

    private final Marker.BandwidthMeter bandwidthMeter;

    private static boolean isAvailable() {
        return Reflection.classFound(REFERENCE);
    }

    @Nullable
    static AdaptiveTrackSelectionFactory newInstance(@NonNull final Marker.BandwidthMeter bandwidthMeter) {
        // Returning null lets createSimpleExoPlayer in BelbelixExoPlayerFactory stop and return
        // null instead of failing later.
        if (!isAvailable()) {
            return null;
        }

        return new AdaptiveTrackSelectionFactory(bandwidthMeter);
    }

    private AdaptiveTrackSelectionFactory(@NonNull final Marker.BandwidthMeter bandwidthMeter) {
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public Object buildOrigin() throws ReflectiveOperationException {
        final Class bandwidthMeter;
        // Looks up the constructor's parameter type by name; if that class is absent, the
        // ClassNotFoundException leaves through the declared ReflectiveOperationException.
        bandwidthMeter = Class.forName(
                "com.google.android.exoplayer2.upstream.BandwidthMeter"
        );

        return Reflection.instantiateClassWithConstructor(
                REFERENCE,
                new Class[]{bandwidthMeter},
                new Object[]{this.bandwidthMeter.buildOrigin()}
        );
    }

}
