/* Stand-in for ExoPlayer 2.9 (not served here): the track selection type and its factory; the stand-in renderer plays the
   source as one stream, so nothing is selected. */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
