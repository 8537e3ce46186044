package com.belbelix.sdk.vast.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.belbelix.sdk.vast.util.VASTLog;

/**
 * Wraps a VideoPlayer in a state machine. Each public call is checked against the current
 * VastPlayerState and is ignored when that state does not allow it. Playback needs both a URI and
 * a surface, and whichever arrives last triggers prepare or a pending start.
 */
@SuppressWarnings("deprecation")
public class VastPlayer implements VideoPlayer.Listener {

    @NonNull
    private final PlayerFactory playerFactory;

    @NonNull
    private final TinyScheduler tinyScheduler;

    @NonNull
    private final VastPlayerStateValidator stateValidator;

    @NonNull
    private final SurfaceListener surfaceListener = new SurfaceListener();

    @VisibleForTesting
    Uri uri;

    @Nullable
    private StateChangeListener stateChangeListener;

    @Nullable
    private VideoSizeChangeListener videoSizeChangeListener;

    @VisibleForTesting
    VideoPlayer player;

    @VisibleForTesting
    Surface surface;

    @NonNull
    private VastPlayerState state = new VastPlayerState.Idle();

    /**
     * Set when start() runs while the URI or the surface is still missing. tryToPrepareOrStart()
     * consumes it once the missing one arrives.
     */
    private boolean playWhenReady;

    @NonNull
    public static VastPlayer buildDefault(@NonNull final Context context) {
        return new VastPlayer(
                new PlayerFactory(context),
                new TinyScheduler(new Handler(Looper.getMainLooper())),
                new VastPlayerStateValidator()
        );
    }

    public VastPlayer(@NonNull final PlayerFactory playerFactory,
                      @NonNull final TinyScheduler scheduler,
                      @NonNull final VastPlayerStateValidator stateValidator) {
        this.playerFactory = playerFactory;
        this.tinyScheduler = scheduler;
        this.stateValidator = stateValidator;
    }

    /**
     * The state is stored before the listener is told, so a listener that calls back into this
     * player sees the new state. With no listener the change is not queued for later.
     */
    private void changeState(@NonNull final VastPlayerState nextState) {
        state = nextState;

        final StateChangeListener stateChangeListener = this.stateChangeListener;

        if (stateChangeListener == null) {
            return;
        }

        state.accept(stateChangeListener);
    }

    // Maps the player's playback error type to a VAST error code
    private int getVastErrorType(final int playbackErrorType) {
        switch (playbackErrorType) {
            case 0:
                return 401;

            case 1:
                return 405;

            case 2:
                return 402;

            default:
                return 900;
        }
    }

    /**
     * Creates the player lazily on first use, and attaches this object as its listener only at
     * creation. Unchecked callers such as getVolume() can also allocate it.
     */
    @NonNull
    VideoPlayer getPlayer() {
        if (player == null) {
            player = playerFactory.createPlayer();
            player.setListener(this);
        }

        return player;
    }

    /**
     * @return seek position in miliseconds (from 0 to duration). If player is in invalid state,
     * returns 0.
     * @see #getDuration()
     */
    public long getCurrentPosition() {
        return stateValidator.isValidToCallGetCurrentPosition(state)
                ? getPlayer().getCurrentPosition()
                : 0L;
    }

    /**
     * @return full duration of the media in miliseconds. Duration of -1 represents unknown
     * duration.
     * @see #getCurrentPosition()
     */
    public long getDuration() {
        return stateValidator.isValidToCallGetDuration(state)
                ? getPlayer().getDuration()
                : -1L;
    }

    /**
     * @return player's current volume. Volume 0 represents no sound at all. Volume 1 means player
     * has maximum available volume.
     */
    public float getVolume() {
        // Not state-checked, unlike setVolume(). After release() this creates a fresh player.
        return getPlayer().getVolume();
    }

    public boolean isPaused() {
        return VastPlayerStateValidator.isPaused(state);
    }

    @Override
    public void onError(@NonNull final PlaybackException exception) {
        // Progress ticks stop before Error is published, so no tick reports a position after the
        // failure.
        tinyScheduler.stop();

        final int vastErrorType = getVastErrorType(exception.getPlaybackErrorType());
        changeState(new VastPlayerState.Error(vastErrorType));
    }

    @Override
    public void onPlaybackCompleted() {
        tinyScheduler.stop();
        changeState(new VastPlayerState.Completed());
    }

    @Override
    public void onVideoPrepared() {
        changeState(new VastPlayerState.Prepared());
    }

    @Override
    public void onVideoSizeChanged(final int width,
                                   final int height) {
        final VideoSizeChangeListener listener = videoSizeChangeListener;
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    public void pause() {
        if (stateValidator.isValidToCallPause(state)) {
            tinyScheduler.stop();
            getPlayer().pause();

            changeState(new VastPlayerState.Paused());
        }
    }

    @VisibleForTesting
    void prepare() {
        // The state stays Loading until onVideoPrepared. A surface recreated before then therefore
        // prepares again.
        if (stateValidator.isValidToCallPrepare(state)) {
            final Uri videoUri = this.uri;
            final Surface surface = this.surface;

            // Without a URI or a surface this is a no-op. setUri() and the surface callbacks call
            // back in through tryToPrepareOrStart().
            if (videoUri == null || surface == null) {
                return;
            }

            final VideoPlayer player = getPlayer();

            player.reset();
            player.setVideoUri(videoUri);
            player.prepare();
        }
    }

    public void release() {
        // End is allowed by no validator check, so no checked call recreates the player after
        // this.
        final VideoPlayer player = this.player;

        if (player != null) {
            player.release();
            this.player = null;
        }

        tinyScheduler.destroy();

        // Listeners are cleared before End is set, so no StateChangeListener ever receives End.
        stateChangeListener = null;
        videoSizeChangeListener = null;

        changeState(new VastPlayerState.End());
    }

    /**
     * seekTo and start both need Prepared, Playing, Paused or Completed. In any other state replay
     * does nothing.
     */
    public void replay() {
        seekTo(0);
        start();
    }

    /**
     * @param msec the offset in milliseconds from the start to seek to
     * @see #setUri(Uri)
     */
    public void seekTo(final long msec) {
        if (stateValidator.isValidToCallSeekTo(state)) {
            getPlayer().seekTo(msec);
        }
    }

    public void setProgressChangeListener(@Nullable final VideoProgressChangeListener listener) {
        // Replaces any earlier progress listener. A null listener keeps the scheduler ticking but
        // reports nothing.
        tinyScheduler.setListener(new TinyScheduler.Listener() {
            @Override
            public void doStuff() {
                if (listener != null) {
                    // Reads go through the checked getters, so a tick in Error or End reports
                    // position 0 and duration -1.
                    listener.onVideoProgressChanged(getCurrentPosition(), getDuration());
                }
            }
        });
    }

    public void setStateChangeListener(@Nullable final StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Makes the player render its video on the surface of the given SurfaceView.
     */
    public void setSurfaceView(@NonNull final SurfaceView surfaceView) {
        surfaceView.getHolder().addCallback(surfaceListener);
    }

    /**
     * Makes the player render its video on the surface of the given TextureView.
     */
    public void setTextureView(@NonNull final TextureView textureView) {
        textureView.setSurfaceTextureListener(surfaceListener);
    }

    /**
     * @param uri the Content URI of the video you want to play. You have to call this before
     *            {@link #prepare()} or {@link #start()}
     */
    public void setUri(@Nullable final Uri uri) {
        // A null URI goes straight to Error with VAST code 401 and keeps any earlier URI.
        if (uri == null) {
            VASTLog.e("VAST video URI is null");
            changeState(new VastPlayerState.Error(401));
            return;
        }

        this.uri = uri;

        // Loading must be set before tryToPrepareOrStart(), because prepare() is allowed only in
        // Loading.
        changeState(new VastPlayerState.Loading());
        tryToPrepareOrStart();
    }

    public void setVideoSizeChangeListener(@Nullable final VideoSizeChangeListener
                                                   videoSizeChangeListener) {
        this.videoSizeChangeListener = videoSizeChangeListener;
    }

    /**
     * @param volume Set player's volume level. Volume 0 means no sound at all. Volume 1 means
     *               player has maximum available volume. If player is in invalid state, this action
     *               does nothing.
     */
    public void setVolume(final float volume) {
        if (stateValidator.isValidToCallSetVolume(state)) {
            getPlayer().setVolume(volume);
        }
    }

    public void start() {
        if (stateValidator.isValidToCallStart(state)) {

            final Uri videoUri = this.uri;
            final Surface surface = this.surface;

            // The state check passed, but the surface may have been destroyed since then. The
            // request is remembered and replayed when a new surface arrives.
            if (videoUri == null || surface == null) {
                this.playWhenReady = true;
                return;
            }

            // Ticks run only while playing. pause(), completion and errors stop them.
            tinyScheduler.start();
            getPlayer().start();
            // isPaused() is read before the state changes, so Playing carries true when this start
            // resumes from Paused.
            changeState(new VastPlayerState.Playing(isPaused()));
        }
    }

    private void setSurfaceInternal(@Nullable final Surface surface) {
        final Surface oldSurface = this.surface;

        // Releases the previous Surface unless the same object is set again. The new one, or null
        // on destroy, then goes to the player, which is created here if needed, unless released.
        if (oldSurface != null && oldSurface != surface) {
            oldSurface.release();
        }

        this.surface = surface;
        if (!(state instanceof VastPlayerState.End)) {
            getPlayer().setSurface(surface);
        }
    }

    private void tryToPrepareOrStart() {
        // The flag is cleared before start(), so start() can set it again if something is still
        // missing.
        if (playWhenReady) {
            playWhenReady = false;
            start();
        } else {
            prepare();
        }
    }


    /* interfaces */

    public interface StateChangeListener {

        void proceed(@NonNull VastPlayerState.Prepared state);

        void proceed(@NonNull VastPlayerState.Loading state);

        void proceed(@NonNull VastPlayerState.Error state);

        void proceed(@NonNull VastPlayerState.Completed state);

        void proceed(@NonNull VastPlayerState.Paused state);

        void proceed(@NonNull VastPlayerState.Playing state);

    }

    public interface VideoProgressChangeListener {

        void onVideoProgressChanged(long currentPosition,
                                    long duration);

    }

    public interface VideoSizeChangeListener {

        void onVideoSizeChanged(int width,
                                int height);

    }


    private class SurfaceListener implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(@NonNull final SurfaceTexture surface,
                                              final int width,
                                              final int height) {
            // Each available texture gets a new Surface wrapper. setSurfaceInternal() releases it
            // when it is replaced.
            setSurfaceInternal(new Surface(surface));
            tryToPrepareOrStart();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull final SurfaceTexture surface) {
            setSurfaceInternal(null);
            // Returning true lets TextureView release the SurfaceTexture. Its Surface wrapper was
            // already released by the call above.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(final SurfaceTexture surface,
                                                final int width,
                                                final int height) {
            //do nothing
        }

        @Override
        public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
            //do nothing
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder,
                                   final int format,
                                   final int w,
                                   final int h) {
            //do nothing
        }

        @Override
        public void surfaceCreated(@NonNull final SurfaceHolder holder) {
            setSurfaceInternal(holder.getSurface());
            tryToPrepareOrStart();
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            // Called before the surface is destroyed, so the player detaches while the surface is
            // still valid.
            setSurfaceInternal(null);
        }
    }
}
