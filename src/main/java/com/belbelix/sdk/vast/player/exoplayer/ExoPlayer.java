/*
 * Adapts a SimpleExoPlayer to the VideoPlayer interface that VastPlayer drives. Most calls
 * delegate directly. setVideoUri turns the URI into a media source through the injected factory
 * and stores it, and prepare hands that stored source to the player, so setVideoUri must be called
 * first.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import android.view.Surface;

import com.belbelix.sdk.vast.player.VideoPlayer;

final class ExoPlayer implements VideoPlayer {

    static final String LOG_TAG = "ExoPlayer";

    private final SimpleExoPlayer simpleExoPlayer;

    private final MediaSourceFactory mediaSourceFactory;

    @VisibleForTesting
    interface MediaSourceFactory {

        Marker.MediaSource create(@NonNull final Uri uri);

    }

    /**
     * Null until setVideoUri is called; each later call replaces it.
     */
    private Marker.MediaSource mediaSource;

    ExoPlayer(@NonNull final SimpleExoPlayer simpleExoPlayer,
              @NonNull final MediaSourceFactory mediaSourceFactory) {
        this.simpleExoPlayer = simpleExoPlayer;
        this.mediaSourceFactory = mediaSourceFactory;
    }


    @Override
    public long getCurrentPosition() {
        return simpleExoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return simpleExoPlayer.getDuration();
    }

    @Override
    public float getVolume() {
        return simpleExoPlayer.getVolume();
    }

    @Override
    public void pause() {
        simpleExoPlayer.pause();
    }

    @Override
    public void prepare() {
        if (mediaSource == null) {
            throw new IllegalStateException("MediaSource is not initialized. You need to call setVideoUri method first");
        }

        simpleExoPlayer.prepare(mediaSource);
    }

    @Override
    public void release() {
        simpleExoPlayer.release();
        simpleExoPlayer.addListener(null);
        simpleExoPlayer.setVideoListener(null);
    }

    @Override
    public void reset() {
        // this player [EXO] does not have a reset method, so we do nothing
    }

    @Override
    public void seekTo(final long positionMs) {
        simpleExoPlayer.seekTo(positionMs);
    }

    @Override
    public void setListener(@NonNull final Listener listener) {
        // Events go through addListener and video size changes through setVideoListener.
        // VastPlayer.getPlayer calls this once, right after it creates the player.
        simpleExoPlayer.addListener(new EventListenerAdapter(listener));
        simpleExoPlayer.setVideoListener(new VideoListenerAdapter(listener));
    }

    @Override
    public void setSurface(@Nullable final Surface surface) {
        // VastPlayer passes null here when the surface of its view is destroyed.
        simpleExoPlayer.setVideoSurface(surface);
    }

    @Override
    public void setVideoUri(@NonNull final Uri uri) {
        // With ExtractorMediaSourceFactory, a failed build throws here and leaves the previous
        // source in place.
        mediaSource = mediaSourceFactory.create(uri);
    }

    @Override
    public void setVolume(final float volume) {
        simpleExoPlayer.setVolume(volume);
    }

    @Override
    public void start() {
        // Sets play-when-ready, so if the source is still loading, playback begins as soon as it
        // becomes ready.
        simpleExoPlayer.setPlayWhenReady(true);
    }

}
