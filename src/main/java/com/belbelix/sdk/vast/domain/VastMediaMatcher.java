package com.belbelix.sdk.vast.domain;

import java.util.Arrays;
import java.util.List;

/**
 * The media files the video player can play: progressive video in a format Android decodes.
 */
class VastMediaMatcher {

    private static final List<String> MIME_TYPES = Arrays.asList("video/mp4", "video/3gpp", "video/webm");

    static boolean isSupported(MediaFile mediaFile) {
        return mediaFile.delivery == Delivery.PROGRESSIVE && MIME_TYPES.contains(mediaFile.mimeType);
    }
}
