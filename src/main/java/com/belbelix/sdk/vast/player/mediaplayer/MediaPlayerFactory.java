/*
 * Builds the VideoPlayer that runs on Android's MediaPlayer.
 */
package com.belbelix.sdk.vast.player.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;

import com.belbelix.sdk.vast.player.VideoPlayer;

/**
 * The fallback player on Android's MediaPlayer.
 */
public class MediaPlayerFactory {

    public static VideoPlayer newInstance(Context context) {
        // Each call makes a new MediaPlayer inside SystemMediaPlayer; release frees it.
        return new SystemMediaPlayer(context, new MediaPlayer());
    }
}
