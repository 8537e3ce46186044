/* Stand-in for ExoPlayer 2.9 (not served here): the media source type a player prepares. */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
