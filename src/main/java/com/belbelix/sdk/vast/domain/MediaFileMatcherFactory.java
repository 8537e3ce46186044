/*
 * Decides whether a media file is playable by sending files whose apiFramework equals VPAID to
 * VpaidMediaMatcher and all other files to VastMediaMatcher.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.Keep;

@Keep
public class MediaFileMatcherFactory {

  private boolean isVpaid(MediaFile mediaFile) {
    return MediaFile.VAST_VPAID_API_FRAMEWORK_VALUE.equals(mediaFile.apiFramework);
  }

  boolean isSupported(MediaFile mediaFiles) {
    return isVpaid(mediaFiles) ? VpaidMediaMatcher.isSupported(mediaFiles) : VastMediaMatcher.isSupported(mediaFiles);
  }

}
