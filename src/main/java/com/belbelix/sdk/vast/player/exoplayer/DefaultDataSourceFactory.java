/*
 * Represents the library's DefaultDataSourceFactory without referring to it at compile time, and
 * newInstance yields null when that class is absent. buildOrigin resolves the constructor's
 * parameter types by name and calls the constructor that takes a Context, a transfer listener and
 * a base data source factory. The listener and the base factory are built first through their own
 * buildOrigin, so the library objects of the whole chain are created only when this one is built.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.utils.Reflection;

final class DefaultDataSourceFactory implements Marker.DataSourceFactory {

    private static final String REFERENCE
            = "com.google.android.exoplayer2.upstream.DefaultDataSourceFactory";

    private final Context context;

    private final Marker.TransferListener transferListener;

    /**
     * In BelbelixExoPlayerFactory this is the HTTP data source factory. An exception from its
     * buildOrigin propagates out of this buildOrigin.
     */
    private final Marker.DataSourceFactory baseDataSourceFactory;

    private static boolean isAvailable() {
        return Reflection.classFound(REFERENCE);
    }

    @Nullable
    static DefaultDataSourceFactory newInstance(@NonNull final Context context,
                                                @NonNull final Marker.TransferListener transferListener,
                                                @NonNull final Marker.DataSourceFactory baseDataSourceFactory) {
        if (!isAvailable()) {
            return null;
        }

        return new DefaultDataSourceFactory(context, transferListener, baseDataSourceFactory);
    }

    private DefaultDataSourceFactory(@NonNull final Context context,
                                     @NonNull final Marker.TransferListener transferListener,
                                     @NonNull final Marker.DataSourceFactory baseDataSourceFactory) {
        this.context = context;
        this.transferListener = transferListener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public Object buildOrigin() throws ReflectiveOperationException {
        final Class transferListener;
        final Class baseDataSourceFactory;

        transferListener = Class.forName(
                "com.google.android.exoplayer2.upstream.TransferListener"
        );
        baseDataSourceFactory = Class.forName(
                "com.google.android.exoplayer2.upstream.DataSource$Factory"
        );

        // The argument values must follow the order of the Class array: Context, then transfer
        // listener, then base factory.
        return Reflection.instantiateClassWithConstructor(
                REFERENCE,
                new Class[]{Context.class, transferListener, baseDataSourceFactory},
                new Object[]{
                        this.context,
                        this.transferListener.buildOrigin(),
                        this.baseDataSourceFactory.buildOrigin()
                }
        );
    }

}
