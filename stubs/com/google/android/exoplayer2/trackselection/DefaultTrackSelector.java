/* Stand-in for ExoPlayer 2.9 (not served here): the default track selector, built from a track selection factory. */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {}
}
