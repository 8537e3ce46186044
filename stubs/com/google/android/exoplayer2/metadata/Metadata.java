/* Stand-in for ExoPlayer 2.9 (not served here): a type the listeners name; the stand-in renderer never decodes, so it carries nothing. */
package com.google.android.exoplayer2.metadata;

public final class Metadata {
    private Metadata() {}
}
