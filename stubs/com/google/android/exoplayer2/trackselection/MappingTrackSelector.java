/* Stand-in for ExoPlayer 2.9 (not served here): the mapping track selector EventLogger takes. */
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {
}
