/*
 * Forwards ExoPlayer video callbacks to a VideoPlayer.Listener and logs each callback under the
 * ExoPlayer tag. Only size changes are passed on, and only their width and height; first-frame and
 * tracks-disabled callbacks are logged and go no further.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import com.belbelix.sdk.vast.player.VideoPlayer;
import com.belbelix.sdk.vast.util.VASTLog;

class VideoListenerAdapter implements SimpleExoPlayer.VideoListener {

    private static final String TAG = "ExoPlayer";

    /**
     * Not checked for null. A null listener makes onVideoSizeChanged throw NullPointerException.
     */
    private final VideoPlayer.Listener listener;

    VideoListenerAdapter(final VideoPlayer.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onRenderedFirstFrame() {
        VASTLog.d(TAG, "[VideoListener#onRenderedFirstFrame] callback was called");
    }

    @Override
    public void onVideoSizeChanged(final int width, final int height,
                                   final int unappliedRotationDegrees,
                                   final float pixelWidthHeightRatio) {

        VASTLog.d(TAG, "[VideoListener#onVideoSizeChanged] callback was called");

        // Rotation and pixel aspect ratio are dropped; for a 1280x720 frame the listener gets only
        // (1280, 720).
        listener.onVideoSizeChanged(width, height);
    }

    @Override
    public void onVideoTracksDisabled() {
        VASTLog.d(TAG, "[VideoListener#onVideoTracksDisabled] callback was called");
    }
}
