/* Stand-in for ExoPlayer 2.9 (not served here): the default bandwidth meter; it measures nothing. */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
    public DefaultBandwidthMeter() {}
}
