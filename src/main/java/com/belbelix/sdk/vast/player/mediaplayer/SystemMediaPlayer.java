/*
 * Adapts an Android MediaPlayer to the VideoPlayer interface, mostly by forwarding each call
 * straight to the wrapped player. Platform callbacks reach the caller's VideoPlayer.Listener
 * through a MediaPlayerListenerAdapter that setListener installs. The same listener is also kept
 * so that a failed data-source call can be reported. Volume is stored locally so it can be read
 * back from this object.
 */
package com.belbelix.sdk.vast.player.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.belbelix.sdk.vast.player.PlaybackException;
import com.belbelix.sdk.vast.player.VideoPlayer;

import java.io.IOException;

final class SystemMediaPlayer implements VideoPlayer {

    private final Context context;
    private final MediaPlayer mediaPlayer;

    private VideoPlayer.Listener listener;

    /**
     * Starts at full volume; setVolume keeps this in step with what was sent to the player, and
     * getVolume returns it.
     */
    private float volume = 1.0F;

    SystemMediaPlayer(Context context, MediaPlayer mediaPlayer) {
        this.context = context;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void prepare() {
        // Preparation finishes asynchronously and is reported through the prepared callback wired
        // in setListener, so set the listener before calling this.
        mediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        mediaPlayer.release();

        mediaPlayer.setOnVideoSizeChangedListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnSeekCompleteListener(null);
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public void seekTo(long position) {
        // The platform seek takes an int millisecond position, so the long is narrowed here.
        mediaPlayer.seekTo((int) position);
    }

    @Override
    public void setListener(@SuppressWarnings("NullableProblems") Listener listener) {
        // Kept so setVideoUri can report data-source failures to the same listener.
        this.listener = listener;

        MediaPlayerListenerAdapter mediaPlayerListenerAdapter = new MediaPlayerListenerAdapter(listener);
        mediaPlayer.setOnVideoSizeChangedListener(mediaPlayerListenerAdapter);
        mediaPlayer.setOnCompletionListener(mediaPlayerListenerAdapter);
        mediaPlayer.setOnErrorListener(mediaPlayerListenerAdapter);
        mediaPlayer.setOnPreparedListener(mediaPlayerListenerAdapter);
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVideoUri(@SuppressWarnings("NullableProblems") Uri mediaUri) {
        try {
            mediaPlayer.setDataSource(context, mediaUri);
        } catch (IOException e) {
            VideoPlayer.Listener listener = this.listener;
            if (listener != null) {
                listener.onError(new PlaybackException(new MediaPlayerError(-1003)));
            }
        }
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }
}
