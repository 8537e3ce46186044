/*
 * Collects the creatives of a VAST InLine ad and keeps them tied to their parent and to any
 * wrapper ads. The XML constructor reads each Creative child of a Creatives element into an
 * InLineCreative builder. applyWrapper folds the wrapper creatives into those builders and appends
 * the wrapper's CompanionAds. build then turns the builders into creatives. setParent works on
 * creatives that are already built, rebuilding each linear or companion-ads item so it points at
 * its InLine. An empty result is reported as null rather than as an empty list.
 */
package com.belbelix.sdk.vast.domain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Creatives element
 */
abstract class InLineCreatives {

  /**
   * Set the specified creatives parent(s)
   *
   * @param creatives the creatives
   * @param parent the InLine parent
   * @return the creatives with its parents
   */
  static List<InLineCreative> setParent(List<InLineCreative> creatives,
                                        InLine parent) {
    // Only InLineLinear and CompanionAds items are rebuilt with the parent; any other creative
    // type leaves value null and is dropped from the returned list.
    List<InLineCreative> linears = new ArrayList<>(creatives.size());
    for (InLineCreative item : creatives) {
      InLineCreative value = null;
      if (item instanceof InLineLinear) {
        value = ((InLineLinear) item).newBuilder().setParent(parent).build();
      } else if (item instanceof CompanionAds) {
        value = ((CompanionAds) item).newBuilder().setParent(parent).build();
      }
      if (value != null) {
        linears.add(value);
      }
    }
    return linears;
  }

  static class Builder {

    private List<InLineCreative.Builder> creatives;

    Builder(List<InLineCreative> creatives) {
      this.creatives = new ArrayList<>(creatives.size());
      for (InLineCreative item : creatives) {
        this.creatives.add(new InLineCreative.Builder(item));
      }
    }

    Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
      parser.require(XmlPullParser.START_TAG, null, "Creatives");
      while (parser.next() != XmlPullParser.END_TAG) {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
          continue;
        }
        if ("Creative".equalsIgnoreCase(parser.getName())) {
          // The list is created lazily, so a Creatives element with no Creative child leaves it
          // null and build then returns null.
          if (creatives == null) {
            creatives = new ArrayList<>();
          }
          creatives.add(new InLineCreative.Builder(parser));
        } else {
          XmlParser.skip(parser);
        }
      }
    }

    Builder applyWrapper(List<WrapperCreative> wrapperCreatives) {
      if (!wrapperCreatives.isEmpty()) {
        if (creatives != null && !creatives.isEmpty()) {
          for (InLineCreative.Builder creative : creatives) {
            creative.applyWrapper(wrapperCreatives);
          }
        }
        // Wrapper companions are appended after the loop, so they become new creatives that do not
        // pass through applyWrapper themselves; for example, two inline creatives plus one wrapper
        // CompanionAds give three builders.
        List<CompanionAds> companionAdsList = new ArrayList<>(wrapperCreatives.size());
        for (WrapperCreative wrapperCreative : wrapperCreatives) {
          if (wrapperCreative instanceof CompanionAds) {
            companionAdsList.add((CompanionAds) wrapperCreative);
          }
        }
        if (!companionAdsList.isEmpty()) {
          if (creatives == null) {
            creatives = new ArrayList<>();
          }
          for (CompanionAds ca : companionAdsList) {
            creatives.add(new InLineCreative.Builder(ca));
          }
        }
      }
      return this;
    }

    List<InLineCreative> build() {
      List<InLineCreative> result;
      if (creatives != null && !creatives.isEmpty()) {
        result = new ArrayList<>(creatives.size());
        for (InLineCreative.Builder builder : creatives) {
          InLineCreative inlineCreative = builder.build();
          if (inlineCreative != null) {
            result.add(inlineCreative);
          }
        }
        // If every builder yields null, the result is treated the same as having no creatives at
        // all.
        if (result.isEmpty()) {
          return null;
        }
      } else {
        return null;
      }
      return result;
    }

  }

}
