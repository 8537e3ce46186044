/* Stand-in for ExoPlayer 2.9 (not served here): the transfer listener type the data source factories take; the stand-in
   reports no transfers. */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
