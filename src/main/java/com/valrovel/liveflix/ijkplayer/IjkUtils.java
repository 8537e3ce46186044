/*
 * Picks the playback backend for a URI: ExoPlayer when IjkExoSupport.check accepts it, meaning an
 * http-family scheme with DASH, HLS or SmoothStreaming content, and FFmpeg otherwise.
 */
package com.valrovel.liveflix.ijkplayer;

import android.net.Uri;

import com.valrovel.liveflix.exoplayer2.IjkExoSupport;
import com.valrovel.liveflix.widgets.IjkVideoView;

public final class IjkUtils {

    public static final IjkUtils INSTANCE = new IjkUtils();

    private IjkUtils() {}

    public static final IjkVideoView.Backend selectBackend(Uri uri) {
        if (IjkExoSupport.check(uri)) {
            return IjkVideoView.Backend.EXOPLAYER;
        } else {
            return IjkVideoView.Backend.FFMPEG;
        }
    }

}
