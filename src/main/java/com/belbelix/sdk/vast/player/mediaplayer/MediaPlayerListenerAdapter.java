/*
 * Registers as MediaPlayer's size, completion, error and prepared listener and turns each callback
 * into the matching VideoPlayer.Listener call, with error codes wrapped in a PlaybackException.
 */
package com.belbelix.sdk.vast.player.mediaplayer;

import android.media.MediaPlayer;

import com.belbelix.sdk.vast.player.PlaybackException;
import com.belbelix.sdk.vast.player.VideoPlayer;

/**
 * Hands MediaPlayer's callbacks on to a {@link VideoPlayer.Listener}.
 */
class MediaPlayerListenerAdapter implements MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private final VideoPlayer.Listener listener;

    MediaPlayerListenerAdapter(VideoPlayer.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onPlaybackCompleted();
    }

    /**
     * With what MEDIA_ERROR_UNKNOWN and extra MEDIA_ERROR_IO, MediaPlayerError gets the I/O code
     * and reports type 0; with extra 0, what is used as it is.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The extra code tells the cause where there is one; what is often only MEDIA_ERROR_UNKNOWN.
        listener.onError(new PlaybackException(new MediaPlayerError(extra != 0 ? extra : what)));
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        listener.onVideoPrepared();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        listener.onVideoSizeChanged(width, height);
    }
}
