package com.belbelix.sdk.vast.player.exoplayer;

import androidx.annotation.Nullable;

import com.belbelix.sdk.utils.Reflection;

/**
 * Reflection wrapper for the library's default bandwidth meter, which is also the transfer
 * listener of the data sources. One library object serves both roles.
 */
final class DefaultBandwidthMeter implements Marker.BandwidthMeter, Marker.TransferListener {

    private static final String REFERENCE = "com.google.android.exoplayer2.upstream.DefaultBandwidthMeter";

    private Object origin;

    @Nullable
    static DefaultBandwidthMeter newInstance() {
        return Reflection.classFound(REFERENCE) ? new DefaultBandwidthMeter() : null;
    }

    @Override
    public synchronized Object buildOrigin() throws ReflectiveOperationException {
        if (origin == null) {
            origin = Reflection.instantiateClassWithConstructor(REFERENCE, new Class[0], new Object[0]);
        }
        return origin;
    }
}
