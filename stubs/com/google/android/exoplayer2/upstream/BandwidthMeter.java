/* Stand-in for ExoPlayer 2.9 (not served here): the bandwidth meter type. */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
