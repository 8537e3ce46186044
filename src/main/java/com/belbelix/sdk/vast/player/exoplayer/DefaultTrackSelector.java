/*
 * Wraps the library's default track selector, whose constructor needs a track selection factory.
 * newInstance returns null when the class is missing; buildOrigin first builds the factory's
 * library object and passes it to the constructor taking TrackSelection.Factory.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.utils.Reflection;

/**
 * Reflection wrapper for the library's default track selector.
 */
final class DefaultTrackSelector implements Marker.TrackSelector {

    private static final String REFERENCE = "com.google.android.exoplayer2.trackselection.DefaultTrackSelector";

    /**
     * Kept as a wrapper and turned into its library object only inside buildOrigin.
     */
    private final Marker.TrackSelectionFactory trackSelectionFactory;

    private DefaultTrackSelector(@NonNull Marker.TrackSelectionFactory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }

    @Nullable
    static DefaultTrackSelector newInstance(@NonNull Marker.TrackSelectionFactory trackSelectionFactory) {
        return Reflection.classFound(REFERENCE) ? new DefaultTrackSelector(trackSelectionFactory) : null;
    }

    @Override
    public Object buildOrigin() throws ReflectiveOperationException {
        // The nested interface is found by its binary name with $; if it is missing,
        // ClassNotFoundException, a ReflectiveOperationException, leaves through the throws
        // clause.
        return Reflection.instantiateClassWithConstructor(REFERENCE,
                new Class[]{Class.forName("com.google.android.exoplayer2.trackselection.TrackSelection$Factory")},
                new Object[]{trackSelectionFactory.buildOrigin()});
    }
}
