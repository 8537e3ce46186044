package com.belbelix.sdk.vast.domain;

/**
 * The VPAID media files the VPAID player can run: JavaScript creatives.
 */
class VpaidMediaMatcher {

    static boolean isSupported(MediaFile mediaFile) {
        return "application/javascript".equals(mediaFile.mimeType)
                || "application/x-javascript".equals(mediaFile.mimeType);
    }
}
