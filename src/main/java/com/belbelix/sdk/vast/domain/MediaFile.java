package com.belbelix.sdk.vast.domain;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Describes the file that should be used as the video
 */
public class MediaFile {

  /**
   * Exact, case-sensitive apiFramework value that sends a file to the VPAID matcher.
   */
  public static final String VAST_VPAID_API_FRAMEWORK_VALUE = "VPAID";

  final String id;

  final Delivery delivery;

  /**
   * mime type of the file
   */
  final String mimeType;

  final String url;

  /**
   * These are 0 when the parser yields no value for the attribute; MediaPicker then sees an area
   * of 0.
   */
  final int width, height;

  private final Integer bitrate;

  private final Boolean scalable, maintainAspectRatio;

  final String apiFramework;

  final InLineLinear parent;

  final Duration expectedDuration;

  MediaFile(String id, Delivery delivery, String mimeType, Integer bitrate, int width, int height,
            Boolean scalable, Boolean maintainAspectRatio, String apiFramework, String url,
            InLineLinear parent, Duration expectedDuration) {
    this.id = id;
    this.delivery = delivery;
    this.mimeType = mimeType;
    this.bitrate = bitrate;
    this.width = width;
    this.height = height;
    this.scalable = scalable;
    this.maintainAspectRatio = maintainAspectRatio;
    this.apiFramework = apiFramework;
    this.url = url;
    this.parent = parent;
    this.expectedDuration = expectedDuration;
  }

  AdParameters getAdParameters() {
    return parent == null ? null : parent.getAdParameters();
  }

  /**
   * Creates a list of vast tracking models from within instance.
   *
   * @return a list of vast tracking models
   */
  List<VastTrackingModel> getVastTrackingModels() {
    // Models are collected in a fixed order: the ad's error, its impressions, the Linear's click
    // trackings, then its tracking events.
    final List<VastTrackingModel> vastTrackingModels = new LinkedList<>();

    // Without a parent the result is an empty list, never null.
    if (parent != null) {
      if (parent.parent != null) {
        // type 1: error
        if (parent.parent.error != null) {
          vastTrackingModels.add(new VastTrackingModel(1,
                  parent.parent.error.url, null, true));
        }
        // type 2: impression
        for (Impression impression : parent.parent.impressions) {
          vastTrackingModels.add(new VastTrackingModel(2,
                  impression.url, null, false));
        }
      }

      // type 3: click
      if (parent.videoClicks != null) {
        for (ClickTracking clickTracking : parent.videoClicks.clickTrackings) {
          vastTrackingModels.add(new VastTrackingModel(3,
                  clickTracking.url, null, false));
        }
      }

      if (!parent.trackingEvents.isEmpty()) {
        for (Tracking trackingEvent : parent.trackingEvents) {
          // Tracking events that from() cannot map return null and are skipped.
          final VastTrackingModel model = VastTrackingModel.from(trackingEvent);
          if (model != null) {
            vastTrackingModels.add(model);
          }
        }
      }
    }
    return vastTrackingModels;
  }

  /**
   * Returns the {@link VideoClicks#clickThrough} url.
   *
   * @return the url if defined, otherwise {@code null}
   */
  String getVideoClickThroughUrl() {
    if (parent != null && parent.videoClicks != null && parent.videoClicks.clickThrough != null) {
      return parent.videoClicks.clickThrough.url;
    }
    return null;
  }

  Builder newBuilder() {
    return new Builder(this);
  }

  /**
   * Picks a {@link Companion} ad from its parent {@link InLineLinear}
   *
   * @param picker the {@link Companion.Picker} implementation
   * @return the {@link Companion} or {@code null}
   */
  Companion pickCompanionAd(Companion.Picker picker) {
    if (parent != null) {
      return parent.pickCompanionAd(picker);
    }
    return null;
  }

  /**
   * Picks an {@link Icon} from its parent {@link InLineLinear} when the
   * {@link Icon.Picker} implementation is not provided
   * then the 1st {@link Icon} in the list will be returned
   *
   * @param picker the {@link Icon.Picker} implementation
   * @return the icon or {@code null}
   */
  Icon pickIcon(Icon.Picker picker) {
    return parent == null ? null : parent.pickIcon(picker);
  }

  static class Builder {

    String id;

    Delivery delivery;

    String mimeType;

    Integer bitrate;

    int width, height;

    Boolean scalable, maintainAspectRatio;

    String apiFramework;

    String url;

    InLineLinear parent;

    Duration duration;

    /**
     * Copy constructor. expectedDuration is carried over as duration so that a rebuild keeps it.
     */
    Builder(MediaFile item) {
      id = item.id;
      delivery = item.delivery;
      mimeType = item.mimeType;
      bitrate = item.bitrate;
      width = item.width;
      height = item.height;
      scalable = item.scalable;
      maintainAspectRatio = item.maintainAspectRatio;
      apiFramework = item.apiFramework;
      url = item.url;
      parent = item.parent;
      duration = item.expectedDuration;
    }

    /**
     * All attributes are read while the parser sits on the start tag. parseText moves it on, and
     * the final require checks that it stopped on this element's end tag.
     */
    Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
      parser.require(XmlPullParser.START_TAG, null, "MediaFile");
      id = parser.getAttributeValue(null, "id");
      delivery = Delivery.parse(parser.getAttributeValue(null, "delivery"));
      mimeType = parser.getAttributeValue(null, "type");
      bitrate = XmlParser.parseIntAttribute(parser, "bitrate");
      Integer value = XmlParser.parseIntAttribute(parser, "width");
      width = value == null ? 0 : value;
      value = XmlParser.parseIntAttribute(parser, "height");
      height = value == null ? 0 : value;
      scalable = XmlParser.parseBooleanAttribute(parser, "scalable");
      maintainAspectRatio = XmlParser.parseBooleanAttribute(parser, "maintainAspectRatio");
      apiFramework = parser.getAttributeValue(null, "apiFramework");
      url = XmlParser.parseText(parser);
      parser.require(XmlPullParser.END_TAG, null, "MediaFile");
    }

    /**
     * The validator may return null for a file it rejects; callers drop null results.
     */
    MediaFile build(MediaFileBuilderValidatorFactory mediaFileBuilderValidatorFactory) {
      return mediaFileBuilderValidatorFactory.validate(this);
    }

    public Builder setDuration(Duration duration) {
      this.duration = duration;
      return this;
    }

    public Builder setParent(InLineLinear parent) {
      this.parent = parent;
      return this;
    }

  }

}
