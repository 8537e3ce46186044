package com.belbelix.sdk.nativead.vast;

/**
 * Where playback stands, to carry it between the inline and fullscreen players.
 */
public class PlaybackState {

    public final long position;

    public final float volume;

    public PlaybackState(long position, float volume) {
        this.position = position;
        this.volume = volume;
    }
}
