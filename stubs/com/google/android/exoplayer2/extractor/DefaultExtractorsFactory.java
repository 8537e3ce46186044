/* Stand-in for ExoPlayer 2.9 (not served here): the default extractor factory; the stand-in renderer does not demux. */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    public DefaultExtractorsFactory() {}
}
