/*
 * Stands in for the library's default extractors factory without linking to it: newInstance
 * returns null when the class is missing, and buildOrigin makes the library object by its
 * no-argument constructor.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import androidx.annotation.Nullable;

import com.belbelix.sdk.utils.Reflection;

/**
 * Reflection wrapper for the library's default extractors factory.
 */
final class DefaultExtractorsFactory implements Marker.ExtractorsFactory {

    private static final String REFERENCE = "com.google.android.exoplayer2.extractor.DefaultExtractorsFactory";

    @Nullable
    static DefaultExtractorsFactory newInstance() {
        return Reflection.classFound(REFERENCE) ? new DefaultExtractorsFactory() : null;
    }

    @Override
    public Object buildOrigin() throws ReflectiveOperationException {
        // Unlike the bandwidth meter, nothing is cached, so each call makes a new library object.
        return Reflection.instantiateClassWithConstructor(REFERENCE, new Class[0], new Object[0]);
    }
}
