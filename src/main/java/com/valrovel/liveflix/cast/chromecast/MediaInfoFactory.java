package com.valrovel.liveflix.cast.chromecast;

import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.valrovel.liveflix.media.MimeResolver;
import com.valrovel.liveflix.media.MimeType;

/**
 * The cast media of a URL, typed by its extension or the given type (video/mp4 when unknown).
 */
public final class MediaInfoFactory {

    private MediaInfoFactory() {
    }

    public static MediaInfo create(String url) {
        return create(url, MimeResolver.get(Uri.parse(url)));
    }

    public static MediaInfo create(String url, MimeType type) {
        return new MediaInfo.Builder(url)
                .setContentType(type != null ? type.getType() : "video/mp4")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .build();
    }
}
