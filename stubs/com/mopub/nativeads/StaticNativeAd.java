/* Stand-in for the MoPub SDK (not served here): a native ad made of texts and image URLs. */
package com.mopub.nativeads;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class StaticNativeAd extends BaseNativeAd {

    private String mainImageUrl, iconImageUrl, clickDestinationUrl, callToAction, title, text,
            privacyInformationIconClickThroughUrl;
    private Double starRating;
    private int impressionMinTimeViewed = 1000;
    private final Map<String, Object> extras = new HashMap<>();

    public final String getMainImageUrl() { return mainImageUrl; }

    public final String getIconImageUrl() { return iconImageUrl; }

    public final String getClickDestinationUrl() { return clickDestinationUrl; }

    public final String getCallToAction() { return callToAction; }

    public final String getTitle() { return title; }

    public final String getText() { return text; }

    public final String getPrivacyInformationIconClickThroughUrl() { return privacyInformationIconClickThroughUrl; }

    public final Double getStarRating() { return starRating; }

    public final int getImpressionMinTimeViewed() { return impressionMinTimeViewed; }

    public final Map<String, Object> getExtras() { return new HashMap<>(extras); }

    public final void setMainImageUrl(String url) { mainImageUrl = url; }

    public final void setIconImageUrl(String url) { iconImageUrl = url; }

    public final void setClickDestinationUrl(String url) { clickDestinationUrl = url; }

    public final void setCallToAction(String text) { callToAction = text; }

    public final void setTitle(String title) { this.title = title; }

    public final void setText(String text) { this.text = text; }

    public final void setPrivacyInformationIconClickThroughUrl(String url) { privacyInformationIconClickThroughUrl = url; }

    public final void setStarRating(Double rating) { starRating = rating; }

    public final void setImpressionMinTimeViewed(int millis) { impressionMinTimeViewed = millis; }

    public final void addExtra(String key, Object value) { extras.put(key, value); }

    @Override
    public void prepare(View view) {
    }

    @Override
    public void clear(View view) {
    }

    @Override
    public void destroy() {
    }

    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
    }
}
