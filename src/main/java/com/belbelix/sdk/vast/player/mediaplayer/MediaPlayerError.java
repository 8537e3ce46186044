package com.belbelix.sdk.vast.player.mediaplayer;

import android.media.MediaPlayer;

import com.belbelix.sdk.vast.player.PlayerError;

/**
 * A MediaPlayer error code as a {@link PlayerError}: I/O and unsupported media are source errors
 * (0), a timeout is 2, the rest renderer errors (1).
 */
class MediaPlayerError implements PlayerError {

    private final int what;

    MediaPlayerError(int what) {
        this.what = what;
    }

    @Override
    public int getType() {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return 0;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return 2;
            default:
                return 1;
        }
    }
}
