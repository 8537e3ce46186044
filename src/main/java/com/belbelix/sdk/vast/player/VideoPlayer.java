/*
 * Puts one video player behind a single interface: callers set a URI and surface, prepare, start,
 * pause or seek it, and hear back through the Listener passed to setListener.
 */
package com.belbelix.sdk.vast.player;

import android.net.Uri;
import android.view.Surface;

/**
 * A player of one video URI, with its events on a listener.
 */
public interface VideoPlayer {

    long getCurrentPosition();

    long getDuration();

    float getVolume();

    void pause();

    void prepare();

    void release();

    void reset();

    void seekTo(long positionMillis);

    void setListener(Listener listener);

    void setSurface(Surface surface);

    void setVideoUri(Uri uri);

    void setVolume(float volume);

    void start();

    interface Listener {

        /**
         * Failures arrive as a PlaybackException carrying the player's error mapped to a
         * PlayerError type.
         */
        void onError(PlaybackException exception);

        void onPlaybackCompleted();

        void onVideoPrepared();

        void onVideoSizeChanged(int width, int height);
    }
}
