package com.belbelix.sdk.vast.domain;

import android.text.TextUtils;

/**
 * Builds a MediaFile from its builder when the required parts are there: the URL, the MIME type
 * and the delivery.
 */
class MediaFileBuilderValidatorFactory {

    MediaFile validate(MediaFile.Builder builder) {
        if (TextUtils.isEmpty(builder.url) || TextUtils.isEmpty(builder.mimeType) || builder.delivery == null) {
            return null;
        }
        return new MediaFile(builder.id, builder.delivery, builder.mimeType, builder.bitrate,
                builder.width, builder.height, builder.scalable, builder.maintainAspectRatio,
                builder.apiFramework, builder.url.trim(), builder.parent, builder.duration);
    }
}
