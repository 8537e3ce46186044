/*
 * Builds a VideoPlayer backed by ExoPlayer when the library classes are present, and returns null
 * at the first piece that cannot be built. newInstance creates one bandwidth meter. It uses that
 * meter to build the adaptive track selector for the player, and also as the transfer listener for
 * the HTTP and default data source factories. It then pairs the player with a media source factory
 * that turns each URI into an extractor-based media source. Each helper follows the same rule of
 * returning null when its class is unavailable, so a null result means no player was built.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.vast.player.VideoPlayer;

public final class BelbelixExoPlayerFactory {

    /**
     * Base name passed to Util.getUserAgent together with the context to form the user agent
     * string for HTTP requests.
     */
    private static final String BASE_USER_AGENT = "Belbelix_SDK";

    @Nullable
    private static ExoPlayer.MediaSourceFactory createMediaSourceFactory(@NonNull final Context context,
                                                                         @NonNull final Marker.TransferListener transferListener) {
        final String userAgent = Util.getUserAgent(context, BASE_USER_AGENT);
        // A null user agent ends the build early, because the HTTP data source factory needs it.
        if (userAgent == null) {
            return null;
        }

        final DefaultHttpDataSourceFactory httpDataSourceFactory;
        httpDataSourceFactory = DefaultHttpDataSourceFactory.newInstance(userAgent, transferListener);
        if (httpDataSourceFactory == null) {
            return null;
        }

        // The default data source factory wraps the HTTP one as its base factory, and both report
        // to the same transfer listener.
        final DefaultDataSourceFactory dataSourceFactory;
        dataSourceFactory = DefaultDataSourceFactory.newInstance(context, transferListener, httpDataSourceFactory);

        final DefaultExtractorsFactory extractorsFactory;
        extractorsFactory = DefaultExtractorsFactory.newInstance();

        // Either factory may be null when its library class is missing, and a null in either makes
        // the whole media source factory null.
        if (dataSourceFactory == null || extractorsFactory == null) {
            return null;
        }

        // Events from the created media sources are posted through a handler on the main thread's
        // looper, and no event listener is attached.
        return new ExtractorMediaSourceFactory(
                dataSourceFactory,
                extractorsFactory,
                new Handler(Looper.getMainLooper()),
                null
        );
    }

    @Nullable
    private static SimpleExoPlayer createSimpleExoPlayer(@NonNull final Context context,
                                                         @NonNull final Marker.BandwidthMeter bandwidthMeter) {
        final AdaptiveTrackSelectionFactory trackSelectionFactory;
        trackSelectionFactory = AdaptiveTrackSelectionFactory.newInstance(bandwidthMeter);
        if (trackSelectionFactory == null) {
            return null;
        }

        final DefaultTrackSelector trackSelector;
        trackSelector = DefaultTrackSelector.newInstance(trackSelectionFactory);
        if (trackSelector == null) {
            return null;
        }

        // The player is created with a selector whose adaptive track choice uses the given
        // bandwidth meter.
        return ExoPlayerFactory.newSimpleInstance(context, trackSelector);
    }

    /**
     * This method creates a ExoPlayer instance. Returns null if ExoPlayer is not
     * available or if android version is not supported.
     *
     * @param context the context
     * @return a VideoPlayer instance based on ExoPlayer. Null if ExoPlayer is not available.
     */
    @Nullable
    public static VideoPlayer newInstance(@NonNull final Context context) {
        // Android versions below API 16 are not supported
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        }

        // Create default BandwidthMeter instance
        final DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.newInstance();
        if (bandwidthMeter == null) {
            return null;
        }

        // SimpleExoPlayer is the main interface to interact with ExoPlayer.
        // Create a new SimpleExoPlayer instance using adaptive track selection
        final SimpleExoPlayer exoPlayer = createSimpleExoPlayer(context, bandwidthMeter);
        if (exoPlayer == null) {
            return null;
        }

        final ExoPlayer.MediaSourceFactory mediaSourceFactory;
        // The bandwidth meter is passed where a transfer listener is expected, so the same object
        // serves both track selection and data transfer reporting.
        mediaSourceFactory = createMediaSourceFactory(context, bandwidthMeter);
        if (mediaSourceFactory == null) {
            return null;
        }

        // ExoPlayer.setVideoUri later calls this media source factory for each new URI.
        return new ExoPlayer(exoPlayer, mediaSourceFactory);
    }


    private BelbelixExoPlayerFactory() {
        // no-op
    }


    /**
     * Turns a URI into an ExtractorMediaSource. The data source factory, extractors factory,
     * handler and listener are fixed at construction and reused for every URI.
     */
    private static class ExtractorMediaSourceFactory implements ExoPlayer.MediaSourceFactory {

        private final Marker.DataSourceFactory dataSourceFactory;

        private final Marker.ExtractorsFactory extractorsFactory;

        private final Handler eventHandler;

        private final ExtractorMediaSource.EventListener eventListener;

        private ExtractorMediaSourceFactory(@NonNull final Marker.DataSourceFactory dataSourceFactory,
                                            @NonNull final Marker.ExtractorsFactory extractorsFactory,
                                            @NonNull final Handler eventHandler,
                                            @Nullable final ExtractorMediaSource.EventListener eventListener) {
            this.dataSourceFactory = dataSourceFactory;
            this.extractorsFactory = extractorsFactory;
            this.eventHandler = eventHandler;
            this.eventListener = eventListener;
        }

        @Override
        public Marker.MediaSource create(@NonNull final Uri uri) {
            final ExtractorMediaSource mediaSource;
            mediaSource = ExtractorMediaSource.newInstance(
                    uri,
                    dataSourceFactory,
                    extractorsFactory,
                    eventHandler,
                    eventListener
            );

            if (mediaSource == null) {
                // A null from ExtractorMediaSource.newInstance becomes a NullPointerException, so
                // ExoPlayer.setVideoUri never stores a null source from this factory.
                throw new NullPointerException("Couldn't instantiate MediaSource");
            }

            return mediaSource;
        }

    }

}
