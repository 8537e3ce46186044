/*
 * Device actions a creative may request, each given a URL or event JSON; MRAIDView forwards
 * browser, video, picture and calendar requests here.
 */
package com.belbelix.sdk.mraid;

/**
 * Does the native features a creative asks for.
 */
public interface MRAIDNativeFeatureListener {

    void mraidNativeFeatureCallTel(String url);

    void mraidNativeFeatureCreateCalendarEvent(String eventJSON);

    void mraidNativeFeaturePlayVideo(String url);

    void mraidNativeFeatureOpenBrowser(String url);

    void mraidNativeFeatureStorePicture(String url);

    void mraidNativeFeatureSendSms(String url);
}
