/*
 * Translates ExoPlayer event callbacks into the VideoPlayer.Listener calls that VastPlayer
 * handles. Errors become onError with a PlaybackException, the first ready state becomes
 * onVideoPrepared, and each ended state becomes onPlaybackCompleted. Every other callback is only
 * logged under ExoPlayer.LOG_TAG.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import androidx.annotation.NonNull;

import com.belbelix.sdk.vast.player.PlaybackException;
import com.belbelix.sdk.vast.player.VideoPlayer;
import com.belbelix.sdk.vast.util.VASTLog;

final class EventListenerAdapter implements SimpleExoPlayer.EventListener {

    /**
     * Integer codes compared against the state argument of onPlayerStateChanged; any value outside
     * 1 to 4 falls to the default branch and is logged as unknown.
     */
    private static final int STATE_IDLE = 1;

    private static final int STATE_BUFFERING = 2;

    private static final int STATE_READY = 3;

    private static final int STATE_ENDED = 4;

    @NonNull
    private final VideoPlayer.Listener listener;

    // Used for handling STATE_READY callback
    private boolean isFirstRun = true;

    EventListenerAdapter(@NonNull final VideoPlayer.Listener listener) {
        this.listener = listener;
    }

    private static void logNewPlayerState(@NonNull final String state) {
        VASTLog.d(
                ExoPlayer.LOG_TAG,
                "[onPlayerStateChanged] was called. New state is " + state
        );
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {
        VASTLog.d(
                ExoPlayer.LOG_TAG,
                "[onLoadingChanged] callback was called. Loading is "
                        + (isLoading ? "started" : "stopped")
        );
    }

    @Override
    public void onPlaybackParametersChanged(@NonNull final Object playbackParams) {
        VASTLog.d(ExoPlayer.LOG_TAG, "[onPlaybackParametersChanged] callback was called");
    }

    @Override
    public void onPlayerError(@NonNull final ExoPlayerError error) {
        VASTLog.d(ExoPlayer.LOG_TAG, "[onPlayerError] callback was called");
        // VastPlayer.onError stops its progress scheduler and maps the exception's playback error
        // type to a VAST error code.
        listener.onError(new PlaybackException(error));
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int state) {
        switch (state) {

            case STATE_READY:
                // The ready state recurs, for example after buffering or a seek.
                // VastPlayer.onVideoPrepared always sets the Prepared state, so reporting every
                // ready state would move a playing or paused VastPlayer back to Prepared. The flag
                // is never reset, so each adapter reports preparation once.
                if (isFirstRun) {
                    listener.onVideoPrepared();
                    isFirstRun = false;
                }
                logNewPlayerState("STATE_READY");
                break;
            case STATE_BUFFERING:
                logNewPlayerState("STATE_BUFFERING");
                break;
            case STATE_ENDED:
                // Unlike the ready state, this fires on every ended transition, so a video started
                // again with VastPlayer.replay reports completion again.
                listener.onPlaybackCompleted();
                logNewPlayerState("STATE_ENDED");
                break;
            case STATE_IDLE:
                logNewPlayerState("STATE_IDLE");
                break;
            default:
                VASTLog.d(
                        ExoPlayer.LOG_TAG,
                        "[onPlayerStateChanged] was called with unknown state [" + state + "]"
                );
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity() {
        VASTLog.d(ExoPlayer.LOG_TAG, "[onPositionDiscontinuity] callback was called");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRepeatModeChanged(final int repeatMode) {
        VASTLog.d(ExoPlayer.LOG_TAG, "[onRepeatModeChanged] callback was called");
    }

    @Override
    public void onTimelineChanged(Object timeline, Object manifest) {
        VASTLog.d(ExoPlayer.LOG_TAG, "[onTimelineChanged] callback was called");
    }

    @Override
    public void onTracksChanged(Object trackGroups, Object trackSelections) {
        VASTLog.d(ExoPlayer.LOG_TAG, "[onTracksChanged] callback was called");
    }

}
