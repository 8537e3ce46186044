/*
 * Picks the supported media file whose pixel area is closest to the device screen area, which is
 * captured once from display metrics at construction.
 */
package com.belbelix.sdk.vast.domain;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Keep
public class MediaPicker implements MediaFiles.Picker {
  private final MediaFileMatcherFactory matcherFactory;

  private final int deviceArea;

  public MediaPicker(Context context, MediaFileMatcherFactory matcherFactory) {
    this.matcherFactory = matcherFactory;

    final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    this.deviceArea = displayMetrics.widthPixels * displayMetrics.heightPixels;
  }

  @Override
  public MediaFile pickMediaFile(List<MediaFile> mediaFiles) {
    final Comparator<MediaFile> mediaFileComparator = new AreaComparator();
    // Sorts the caller's list in place, so its order changes; the first supported file after
    // sorting wins, and null means none matched.
    Collections.sort(mediaFiles, mediaFileComparator);

    for (MediaFile mediaFile : mediaFiles) {
      if (matcherFactory.isSupported(mediaFile)) {
        return mediaFile;
      }
    }

    return null;
  }

  private class AreaComparator implements Comparator<MediaFile> {
    @Override
    public int compare(MediaFile o1, MediaFile o2) {
      int mediaArea1 = o1.width * o1.height;
      int mediaArea2 = o2.width * o2.height;

      // On a 1080x1920 screen (2,073,600 pixels), a 1280x720 file differs by 1,152,000 and a
      // 1920x1080 file by 0, so the latter sorts first.
      int area1diff = Math.abs(mediaArea1 - deviceArea);
      int area2diff = Math.abs(mediaArea2 - deviceArea);

      if (area1diff < area2diff) {
        return -1;
      } else if (area1diff > area2diff) {
        return 1;
      }
      return 0;
    }
  }
}
