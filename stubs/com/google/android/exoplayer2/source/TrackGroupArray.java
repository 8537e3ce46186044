/* Stand-in for ExoPlayer 2.9 (not served here): a type the listeners name; the stand-in renderer never decodes, so it carries nothing. */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    private TrackGroupArray() {}
}
