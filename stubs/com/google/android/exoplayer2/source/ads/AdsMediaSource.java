/* Stand-in for ExoPlayer 2.9 (not served here): only the media source factory interface the app builds sources with. */
package com.google.android.exoplayer2.source.ads;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

public final class AdsMediaSource {
    private AdsMediaSource() {}

    public interface MediaSourceFactory {
        MediaSource createMediaSource(Uri uri);
    }
}
