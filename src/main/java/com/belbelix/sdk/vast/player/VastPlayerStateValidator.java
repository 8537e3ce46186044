package com.belbelix.sdk.vast.player;

import androidx.annotation.NonNull;

/**
 * Class that contains methods to handle {@link VastPlayerState}'s states.
 */
class VastPlayerStateValidator {

    private static boolean isCompleted(@NonNull final VastPlayerState state) {
        return state instanceof VastPlayerState.Completed;
    }

    private static boolean isError(@NonNull final VastPlayerState state) {
        return state instanceof VastPlayerState.Error;
    }

    private static boolean isIdle(@NonNull final VastPlayerState state) {
        return state instanceof VastPlayerState.Idle;
    }

    private static boolean isLoading(@NonNull final VastPlayerState state) {
        return state instanceof VastPlayerState.Loading;
    }

    static boolean isPaused(@NonNull final VastPlayerState state) {
        return state instanceof VastPlayerState.Paused;
    }

    private static boolean isPlaying(@NonNull final VastPlayerState state) {
        return state instanceof VastPlayerState.Playing;
    }

    private static boolean isPrepared(@NonNull final VastPlayerState state) {
        return state instanceof VastPlayerState.Prepared;
    }

    /**
     * Valid states to call {@link VideoPlayer#getCurrentPosition()} method.
     *
     * @param state the state to check
     * @return whether the state allow to call {@link VideoPlayer#getCurrentPosition()} method
     */
    boolean isValidToCallGetCurrentPosition(@NonNull final VastPlayerState state) {
        // Position may be read from Idle onward, before any media is prepared. Only Error and End
        // are excluded.
        return isIdle(state)
                || isLoading(state)
                || isPrepared(state)
                || isPlaying(state)
                || isPaused(state)
                || isCompleted(state);
    }

    /**
     * Valid states to call {@link VideoPlayer#getDuration()} method.
     *
     * @param state the state to check
     * @return whether the state allow to call {@link VideoPlayer#getDuration()} method
     */
    boolean isValidToCallGetDuration(@NonNull final VastPlayerState state) {
        // Duration needs prepared media. Idle and Loading are excluded, and VastPlayer reports -1
        // for them.
        return isPrepared(state)
                || isPlaying(state)
                || isPaused(state)
                || isCompleted(state);
    }

    /**
     * @param state the state to check
     * @return whether the state allow to call {@link VideoPlayer#pause()} method
     */
    boolean isValidToCallPause(@NonNull final VastPlayerState state) {
        // Pausing while already Paused or after Completed passes, so repeated pause calls reach
        // the player.
        return isPlaying(state)
                || isPaused(state)
                || isCompleted(state);
    }

    /**
     * @param state the state to check
     * @return whether the state allow to call {@link VideoPlayer#prepare()} method
     */
    boolean isValidToCallPrepare(@NonNull final VastPlayerState state) {
        // Only setUri() enters Loading, so preparation always follows a URI being set.
        return isLoading(state);
    }

    /**
     * @param state the state to check
     * @return whether the state allow to call {@link VideoPlayer#seekTo(long)} method
     */
    boolean isValidToCallSeekTo(@NonNull final VastPlayerState state) {
        return isPrepared(state)
                || isPlaying(state)
                || isPaused(state)
                || isCompleted(state);
    }

    /**
     * @param state the state to check
     * @return whether the state allow to call {@link VideoPlayer#setVolume(float)} method
     */
    boolean isValidToCallSetVolume(@NonNull final VastPlayerState state) {
        // Volume can be set on a freshly created player before any media is loaded.
        return isIdle(state)
                || isLoading(state)
                || isPrepared(state)
                || isPlaying(state)
                || isPaused(state)
                || isCompleted(state);
    }

    /**
     * @param state the state to check
     * @return whether the state allow to call {@link VideoPlayer#start()} method
     */
    boolean isValidToCallStart(@NonNull final VastPlayerState state) {
        // Completed is included so replay() can restart finished media. Error and End pass no
        // check in this class.
        return isPrepared(state)
                || isPlaying(state)
                || isPaused(state)
                || isCompleted(state);
    }

}
