package com.belbelix.sdk.vast.player;

/**
 * A playback failure with the type of its {@link PlayerError}.
 */
public class PlaybackException extends Exception {

    private final PlayerError playerError;

    public PlaybackException(PlayerError playerError) {
        super("Playback error of type " + playerError.getType());
        this.playerError = playerError;
    }

    public int getPlaybackErrorType() {
        return playerError.getType();
    }
}
