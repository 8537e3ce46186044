/*
 * Wraps the library's HTTP data source factory so that it is created only if the class exists, and
 * newInstance returns null otherwise. buildOrigin first builds the transfer listener's own library
 * object. It then reflectively calls the constructor that takes the user agent string and that
 * listener.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.utils.Reflection;

final class DefaultHttpDataSourceFactory implements Marker.DataSourceFactory {

    public static final String REFERENCE
            = "com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory";

    private final String userAgent;

    private final Marker.TransferListener transferListener;

    private static boolean isAvailable() {
        return Reflection.classFound(REFERENCE);
    }

    @Nullable
    static DefaultHttpDataSourceFactory newInstance(@NonNull final String userAgent,
                                                        @NonNull final Marker.TransferListener transferListener) {
        if (!isAvailable()) {
            return null;
        }

        return new DefaultHttpDataSourceFactory(userAgent, transferListener);
    }

    private DefaultHttpDataSourceFactory(@NonNull final String userAgent,
                                             @NonNull final Marker.TransferListener transferListener) {
        this.userAgent = userAgent;
        this.transferListener = transferListener;
    }

    @Override
    public Object buildOrigin() throws ReflectiveOperationException {
        final Class transferListener;
        transferListener = Class.forName(
                "com.google.android.exoplayer2.upstream.TransferListener"
        );

        // The String parameter receives the user agent that BelbelixExoPlayerFactory obtains from
        // Util.getUserAgent.
        return Reflection.instantiateClassWithConstructor(
                REFERENCE,
                new Class[]{String.class, transferListener},
                new Object[]{userAgent, this.transferListener.buildOrigin()}
        );
    }

}
