/* Stand-in for ExoPlayer 2.9 (not served here): the extractor factory type; the stand-in renderer does not demux. */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
