/*
 * Models a Linear creative inside a VAST InLine ad: its media files, duration, skip offset,
 * tracking events, click targets, icons and ad parameters. The builder is filled either from a
 * Linear XML element or by copying a built instance, and it can absorb a wrapper's linear
 * tracking, clicks and icons. create yields null unless a duration and at least one valid media
 * file exist. Construction re-parents the media files to the new instance, so each MediaFile can
 * reach its linear and, through parent, the InLine for tracking and companion lookups.
 */
package com.belbelix.sdk.vast.domain;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Linear Element nested in the InLine Creative Element
 */
class InLineLinear extends CreativeElement implements InLineCreative {

  final InLine parent;

  final SkipOffset skipOffset;

  final List<MediaFile> mediaFiles;

  final List<Tracking> trackingEvents;

  final VideoClicks videoClicks;

  final List<Icon> icons;

  final Duration duration;

  final AdParameters adParameters;

  InLineLinear(String id, String type, Integer sequence, SkipOffset skipOffset, List<MediaFile> mediaFiles,
               List<Tracking> trackingEvents, VideoClicks videoClicks,
               List<Icon> icons, AdParameters adParameters, InLine parent, Duration duration) {
    super(id, sequence, type);
    this.skipOffset = skipOffset;
    this.parent = parent;
    // The list arguments must be non-null because Collections.unmodifiableList rejects null;
    // create supplies empty builders for tracking events and icons to guarantee this.
    this.trackingEvents = Collections.unmodifiableList(trackingEvents);
    this.videoClicks = videoClicks;
    this.icons = Collections.unmodifiableList(icons);
    this.adParameters = adParameters;
    // Media files are rebuilt here with this instance as their parent, which is only possible once
    // the object exists; files the validator rejects are dropped, so mediaFiles can end up shorter
    // than the argument.
    this.mediaFiles = Collections.unmodifiableList(
            MediaFiles.setParent(mediaFiles, this)
    );
    this.duration = duration;
  }

  @Override
  public List<MediaFile> getMediaFiles() {
    return mediaFiles;
  }

  @Override
  public List<Companion> getCompanionAds() {
    // A linear carries no companions of its own; companions are reached through pickCompanionAd on
    // the InLine parent.
    return Collections.emptyList();
  }

  public AdParameters getAdParameters() {
    return adParameters;
  }

  Builder newBuilder() {
    return new Builder(this);
  }

  /**
   * Picks a {@link Companion} ad from its parent {@link InLine}
   *
   * @param picker the {@link Companion.Picker} implementation
   * @return the {@link Companion} or {@code null}
   */
  public Companion pickCompanionAd(Companion.Picker picker) {
    if (parent != null) {
      return parent.pickCompanionAd(picker);
    }
    return null;
  }

  /**
   * Picks an {@link Icon} from its list when the {@link Icon.Picker} implementation is not
   * provided the 1st {@link Icon} in the list will be returned
   *
   * @param picker the {@link Icon.Picker} implementation
   * @return the selected {@link Icon} or null
   */
  public Icon pickIcon(Icon.Picker picker) {
    // With icons [A, B] and no picker the result is A; an empty list gives null without calling
    // the picker.
    if (!icons.isEmpty()) {
      if (picker != null) {
        return picker.pick(icons);
      } else {
        return icons.get(0);
      }
    }
    return null;
  }

  static class Builder extends CreativeElement.Init<Builder, InLineLinear> {

    private InLine parent;

    private final SkipOffset.Builder skipOffset;

    private MediaFiles.Builder mediaFiles;

    private TrackingEvents.Builder trackingEvents;

    private VideoClicks.Builder videoClicks;

    private Icons.Builder icons;

    private AdParameters.Builder adParameters;

    private Duration.Builder duration;

    private Builder(InLineLinear item) {
      super(item);
      // Copies each part into a fresh builder; parent is not copied here and stays null unless
      // setParent is called before build.
      skipOffset = item.skipOffset == null ? null : item.skipOffset.newBuilder();
      mediaFiles = new MediaFiles.Builder(item.mediaFiles);
      trackingEvents = new TrackingEvents.Builder(item.trackingEvents);
      videoClicks = item.videoClicks == null ? null : item.videoClicks.newBuilder();
      icons = new Icons.Builder(item.icons);
      duration = new Duration.Builder(item.duration);
      adParameters = item.adParameters != null ? item.adParameters.newBuilder() : null;
    }

    Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
      parser.require(XmlPullParser.START_TAG, null, "Linear");
      // The skipoffset attribute has to be read while the parser is still on the Linear start tag,
      // before next moves past it; the builder is created even when the attribute is absent.
      skipOffset = new SkipOffset.Builder(parser.getAttributeValue(null, "skipoffset"));
      while (parser.next() != XmlPullParser.END_TAG) {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
          continue;
        }
        final String name = parser.getName();
        if ("MediaFiles".equalsIgnoreCase(name)) {
          mediaFiles = new MediaFiles.Builder(parser);
        } else if ("TrackingEvents".equalsIgnoreCase(name)) {
          trackingEvents = new TrackingEvents.Builder(parser);
        } else if ("VideoClicks".equalsIgnoreCase(name)) {
          videoClicks = new VideoClicks.Builder(parser);
        } else if ("Icons".equalsIgnoreCase(name)) {
          icons = new Icons.Builder(parser);
        } else if ("AdParameters".equalsIgnoreCase(name)) {
          adParameters = new AdParameters.Builder(parser);
        } else if ("Duration".equalsIgnoreCase(name)) {
          duration = new Duration.Builder(parser);
        } else {
          XmlParser.skip(parser);
        }
      }
    }

    Builder applyWrapper(WrapperLinear wrapper) {
      // Wrapper tracking events and icons are appended to the inline ones, never replacing them;
      // missing builders are created first, so a linear without its own TrackingEvents or Icons
      // still receives the wrapper's.
      if (!wrapper.trackingEvents.isEmpty()) {
        if (trackingEvents == null) {
          trackingEvents = new TrackingEvents.Builder();
        }
        for (Tracking tracking : wrapper.trackingEvents) {
          trackingEvents.addTracking(tracking.newBuilder());
        }
      }
      // A VideoClicks builder is always ensured so that the wrapper's clicks can be merged, which
      // leaves videoClicks non-null after any wrapper is applied.
      if (videoClicks == null) {
        videoClicks = new VideoClicks.Builder();
      }
      videoClicks.applyWrapper(wrapper.videoClicks);
      if (!wrapper.icons.isEmpty()) {
        if (icons == null) {
          icons = new Icons.Builder(Collections.<Icon>emptyList());
        }
        for (Icon icon : wrapper.icons) {
          icons.addIcon(icon.newBuilder());
        }
      }
      return this;
    }

    @Override
    protected InLineLinear create(String id, Integer sequence, String type) {
      // Duration is required: without a Duration that builds, the whole linear is discarded and
      // create returns null.
      Duration duration = this.duration == null ? null : this.duration.build();
      if (duration == null) {
        return null;
      }
      // Media files receive the linear's duration before validation; if none survive, the linear
      // is discarded as well.
      List<MediaFile> mediaFiles = this.mediaFiles == null
              ? null
              : this.mediaFiles
              .setDuration(duration)
              .build();
      if (mediaFiles == null || mediaFiles.isEmpty()) {
        return null;
      }
      if (trackingEvents == null) {
        trackingEvents = new TrackingEvents.Builder();
      }
      if (icons == null) {
        icons = new Icons.Builder();
      }
      return new InLineLinear(
              id,
              type,
              sequence,
              skipOffset == null ? null : skipOffset.build(),
              mediaFiles,
              trackingEvents.build(),
              videoClicks == null ? null : videoClicks.build(),
              icons.build(),
              adParameters == null ? null : adParameters.build(),
              parent,
              duration
      );
    }

    @Override
    Builder self() {
      return this;
    }

    Builder setParent(InLine parent) {
      this.parent = parent;
      return this;
    }
  }

}
