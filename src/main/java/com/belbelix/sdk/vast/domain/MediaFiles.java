/*
 * Turns a MediaFiles XML element into validated MediaFile objects and reattaches them to their
 * InLineLinear. The builder collects one MediaFile builder per MediaFile child and takes the
 * linear's duration through setDuration. build passes every file through a
 * MediaFileBuilderValidatorFactory and keeps only the files it returns. Picker lets callers choose
 * one file from the result.
 */
package com.belbelix.sdk.vast.domain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * List of {@link MediaFile}
 */
public abstract class MediaFiles {

  /**
   * Set the specified mediaFiles parent(s)
   *
   * @param mediaFiles the media files
   * @param parent the InLineLinear parent
   * @return the mediaFiles with the parent in each media
   */
  static List<MediaFile> setParent(List<MediaFile> mediaFiles, InLineLinear parent) {
    List<MediaFile> files = new ArrayList<>(mediaFiles.size());
    // One validator factory serves the whole list; an empty input skips creating it and returns an
    // empty list rather than null.
    if (mediaFiles.size() > 0) {
      MediaFileBuilderValidatorFactory validatorFactory = new MediaFileBuilderValidatorFactory();
      for (MediaFile mediaFile : mediaFiles) {
        MediaFile file = mediaFile.newBuilder().setParent(parent).build(validatorFactory);
        if (file != null) {
          files.add(file);
        }
      }
    }
    return files;
  }

  static class Builder {

    private Duration duration;

    private List<MediaFile.Builder> mediaFiles;

    Builder(List<MediaFile> mediaFiles) {
      this.mediaFiles = new ArrayList<>(mediaFiles.size());
      for (MediaFile item : mediaFiles) {
        this.mediaFiles.add(item.newBuilder());
      }
    }

    Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
      parser.require(XmlPullParser.START_TAG, null, "MediaFiles");
      while (parser.next() != XmlPullParser.END_TAG) {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
          continue;
        }
        if ("MediaFile".equalsIgnoreCase(parser.getName())) {
          // The list is created lazily, so a MediaFiles element with no MediaFile child leaves it
          // null.
          if (mediaFiles == null) {
            mediaFiles = new ArrayList<>();
          }
          mediaFiles.add(new MediaFile.Builder(parser));
        } else {
          XmlParser.skip(parser);
        }
      }
    }

    List<MediaFile> build() {
      List<MediaFile> files;
      // Duration must be set before build. Without it, or with no MediaFile children, build
      // returns null. It also returns null when the validator rejects every file; for example,
      // three rejected files give null rather than an empty list.
      if (mediaFiles != null && !mediaFiles.isEmpty() && duration != null) {
        files = new ArrayList<>(mediaFiles.size());
        MediaFileBuilderValidatorFactory builderValidatorFactory =
                new MediaFileBuilderValidatorFactory();
        for (MediaFile.Builder builder : mediaFiles) {
          MediaFile mediaFile = builder
                  .setDuration(duration)
                  .build(builderValidatorFactory);
          if (mediaFile != null) {
            files.add(mediaFile);
          }
        }
        if (files.isEmpty()) {
          return null;
        }
      } else {
        return null;
      }
      return files;
    }

    Builder setDuration(Duration duration) {
      this.duration = duration;
      return this;
    }

  }

  public interface Picker {
    /**
     * Picks a {@link MediaFile} candidate from the provided list.
     *
     * @param mediaFiles the list of {@link MediaFile}
     * @return a candidate from the list provided or {@code null}
     */
    MediaFile pickMediaFile(List<MediaFile> mediaFiles);
  }

}
