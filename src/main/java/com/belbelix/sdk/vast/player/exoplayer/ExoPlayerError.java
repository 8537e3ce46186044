/*
 * Wraps a Throwable that is expected to be an ExoPlaybackException and maps its type field to the
 * SDK's own integer codes, reading the class and its fields only by name through reflection. The
 * two type constants are read once, when this class is initialized. If the ExoPlayer class or
 * those static fields cannot be read, initialization fails with an IllegalStateException wrapped
 * in an ExceptionInInitializerError. getType reads the wrapped instance's type field on every call
 * and returns 0 for a source error, 1 for a renderer error and 4 for any other value.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import com.belbelix.sdk.vast.player.PlayerError;

import java.lang.reflect.Field;

public class ExoPlayerError implements PlayerError {

    private static final String REFERENCE = "com.google.android.exoplayer2.ExoPlaybackException";
    /**
     * Static initializers run in the order they are written, and each one resolves the ExoPlayer
     * class again through Class.forName.
     */
    private static final int TYPE_SOURCE = getTypeSourceValue();
    private static final int TYPE_RENDERER = getTypeRendererValue();

    private final Throwable exoPlaybackException;

    ExoPlayerError(final Throwable exoPlaybackException) {
        this.exoPlaybackException = exoPlaybackException;
    }

    /**
     * getField finds only public fields, inherited ones included. A null classInstance reads a
     * static field. Any failure is rethrown as IllegalStateException: a missing field, a non-int
     * field, or an instance of the wrong class.
     */
    private static int getFieldValue(final String name, final Class aClass, final Object classInstance) {
        try {
            final Field field = aClass.getField(name);
            return field.getInt(classInstance);
        } catch (final Exception e) {
            throw new IllegalStateException("Failed to get value from field [" + name + "]", e);
        }
    }

    private static Class getOriginClass() {
        try {
            return Class.forName(REFERENCE);
        } catch (final ClassNotFoundException e) {
            throw new IllegalStateException("Failed to find a class [com.google.android.exoplayer2.ExoPlaybackException]");
        }
    }

    private static int getStaticFieldValue(final String name, final Class aClass) {
        return getFieldValue(name, aClass, null);
    }

    private int getTypeFromOrigin() {
        // The field is read from the wrapped Throwable itself, so a Throwable that is not an
        // ExoPlaybackException fails here with IllegalStateException.
        return getFieldValue("type", getOriginClass(), exoPlaybackException);
    }

    private static int getTypeRendererValue() {
        return getStaticFieldValue("TYPE_RENDERER", getOriginClass());
    }

    private static int getTypeSourceValue() {
        return getStaticFieldValue("TYPE_SOURCE", getOriginClass());
    }

    @Override
    public int getType() {
        final int type = getTypeFromOrigin();
        // If the wrapped exception's type equals the library's TYPE_SOURCE value, the result is 0.
        // If it equals TYPE_RENDERER, the result is 1. Any other library type collapses to 4.
        if (type == TYPE_SOURCE) {
            return 0;
        } else if (type == TYPE_RENDERER) {
            return 1;
        } else {
            return 4;
        }
    }
}
