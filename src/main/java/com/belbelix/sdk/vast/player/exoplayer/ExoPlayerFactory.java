/*
 * Creates an ExoPlayer SimpleExoPlayer by calling the library's static newSimpleInstance method
 * through reflection, and wraps the result in the local SimpleExoPlayer. It returns null when the
 * library class is not found or when any step fails, so callers must handle null.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import android.content.Context;

import com.belbelix.sdk.utils.Reflection;

final class ExoPlayerFactory {

    private static final String REFERENCE = "com.google.android.exoplayer2.ExoPlayerFactory";

    private ExoPlayerFactory() {
    }

    private static boolean isAvailable() {
        return Reflection.classFound(REFERENCE);
    }

    static SimpleExoPlayer newSimpleInstance(final Context context,
                                             final Marker.TrackSelector trackSelector) {

        if (!isAvailable()) {
            return null;
        }

        try {
            // A null target combined with setStatic invokes the method on the class rather than on
            // an instance. Failures inside trackSelector.buildOrigin(), and a null trackSelector,
            // are caught below and also yield null.
            final Reflection.MethodBuilder methodBuilder = new Reflection.MethodBuilder(null, "newSimpleInstance")
                    .setStatic(Class.forName(REFERENCE))
                    .addParam(Context.class, context)
                    .addParam((Class) Class.forName("com.google.android.exoplayer2.trackselection.TrackSelector"),
                            trackSelector.buildOrigin());
            final Object origin = methodBuilder.execute();
            return new SimpleExoPlayer(origin);
        } catch (final Exception ignore) {
            return null;
        }
    }
}
