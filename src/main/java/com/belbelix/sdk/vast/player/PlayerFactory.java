/*
 * Creates the video player for VAST playback. It first asks the ExoPlayer factory and falls back
 * to MediaPlayer when that factory returns null. Every player it hands out is wrapped in
 * PlayerDecorator, which passes each call straight through but wraps the listener so player
 * callbacks are posted to the main looper. As a result, listener methods run later, in posting
 * order, on the main thread, even when the player raised them there. Runnables already posted are
 * not removed, so callbacks queued before pause, reset or release still run afterwards.
 */
package com.belbelix.sdk.vast.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Surface;

import com.belbelix.sdk.vast.player.exoplayer.BelbelixExoPlayerFactory;
import com.belbelix.sdk.vast.player.mediaplayer.MediaPlayerFactory;
import com.belbelix.sdk.vast.util.VASTLog;

/**
 * Factory for creating and initializing players.
 */
class PlayerFactory {

    @NonNull
    private final Context context;

    /**
     * Keeping the application context means the factory holds no Activity or other short-lived
     * context.
     */
    PlayerFactory(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    private static VideoPlayer createPlayerInternal(@NonNull Context context) {
        // A null return is the only signal that the ExoPlayer path can't be used here; any
        // non-null player is used as-is.
        VideoPlayer player = BelbelixExoPlayerFactory.newInstance(context);
        if (player != null) {
            // exoplayer is available
            VASTLog.d("Proceeding with [ExoPlayer]");
            return player;
        }

        // exoplayer is not available
        VASTLog.d("[ExoPlayer] is not available. Proceeding with [MediaPlayer]");
        return MediaPlayerFactory.newInstance(context);
    }

    /**
     * The required player decorator that will work in UI thread.
     *
     * @return proper player implementation
     */
    @NonNull
    VideoPlayer createPlayer() {
        // Each call builds a new underlying player and a new decorator. The caller owns the result
        // and is responsible for release().
        return new PlayerDecorator(createPlayerInternal(context));
    }

    /**
     * Decorated Player that makes sure all listeners will be executed on UI/MAIN thread.
     */
    private static class PlayerDecorator implements VideoPlayer {

        @NonNull
        private final VideoPlayer decorated;

        private PlayerDecorator(@NonNull VideoPlayer player) {
            this.decorated = player;
        }

        @Override
        public long getCurrentPosition() {
            return decorated.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return decorated.getDuration();
        }

        @Override
        public float getVolume() {
            return decorated.getVolume();
        }

        @Override
        public void pause() {
            decorated.pause();
        }

        @Override
        public void prepare() {
            decorated.prepare();
        }

        @Override
        public void release() {
            decorated.release();
        }

        @Override
        public void reset() {
            decorated.reset();
        }

        @Override
        public void seekTo(long milliseconds) {
            decorated.seekTo(milliseconds);
        }

        /**
         * Each call creates a new main-looper Handler and wrapper. Passing null clears the
         * listener on the wrapped player instead of wrapping it.
         */
        @Override
        public void setListener(@Nullable Listener listener) {
            // wrapping listener to make sure it will be run on UI thread
            decorated.setListener(listener == null
                    ? null
                    : new UiThreadPlayerListener(listener, new Handler(Looper.getMainLooper())));
        }

        @Override
        public void setSurface(@Nullable Surface surface) {
            decorated.setSurface(surface);
        }

        @Override
        public void setVideoUri(@NonNull Uri videoUri) {
            decorated.setVideoUri(videoUri);
        }

        @Override
        public void setVolume(float volume) {
            decorated.setVolume(volume);
        }

        @Override
        public void start() {
            decorated.start();
        }

        /**
         * Every callback posts a Runnable and returns at once, so the player thread never waits
         * for listener code. Arguments are captured as final values when posted.
         */
        private static class UiThreadPlayerListener implements Listener {

            @NonNull
            private final Listener decorated;
            @NonNull
            private final Handler uiHandler;

            private UiThreadPlayerListener(@NonNull Listener listener, @NonNull Handler uiHandler) {
                this.decorated = listener;
                this.uiHandler = uiHandler;
            }

            @Override
            public void onError(final PlaybackException e) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decorated.onError(e);
                    }
                });
            }

            @Override
            public void onPlaybackCompleted() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decorated.onPlaybackCompleted();
                    }
                });
            }

            @Override
            public void onVideoPrepared() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decorated.onVideoPrepared();
                    }
                });
            }

            /**
             * Because width and height are captured at post time, a burst of size changes arrives
             * as one call per change, in order, each with its own values.
             */
            @Override
            public void onVideoSizeChanged(final int width, final int height) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decorated.onVideoSizeChanged(width, height);
                    }
                });
            }
        }
    }
}
