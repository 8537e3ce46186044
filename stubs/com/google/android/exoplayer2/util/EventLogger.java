/* Stand-in for ExoPlayer 2.9 (not served here): logs a player's state changes, seeks and errors to android.util.Log. */
package com.google.android.exoplayer2.util;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public class EventLogger implements com.google.android.exoplayer2.analytics.AnalyticsListener {
    private static final String TAG = "EventLogger";
    private static final String[] STATES = {"?", "IDLE", "BUFFERING", "READY", "ENDED"};

    /**
     * The track selector is ignored here, unlike ExoPlayer's logger, which uses it to log the
     * selected tracks.
     */
    public EventLogger(MappingTrackSelector trackSelector) {}

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int state) {
        Log.d(TAG, "state [" + eventTime.currentPlaybackPositionMs + ", " + playWhenReady + ", " + STATES[state] + "]");
    }

    @Override
    public void onSeekProcessed(EventTime eventTime) {
        Log.d(TAG, "seekProcessed [" + eventTime.currentPlaybackPositionMs + "]");
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        Log.e(TAG, "playerFailed [" + eventTime.currentPlaybackPositionMs + "]", error);
    }
}
