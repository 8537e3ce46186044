/*
 * Callbacks from the JS driver, one for each command a creative sends through mraid.js. MRAIDView
 * implements them to close, resize, expand and open, and to keep the properties the creative sets.
 */
package com.belbelix.sdk.mraid;

import com.belbelix.sdk.mraid.properties.MRAIDResizeProperties;

import java.util.Map;

/**
 * Carries out the commands that the creative sends through mraid.js.
 */
public interface MRAIDJsDriverListener {

    void close();

    void unload();

    void resize();

    void createCalendarEvent(String eventJSON);

    void expand(String url);

    void open(String url);

    void playVideo(String url);

    void storePicture(String url);

    void onSetOrientationProperties(Map<String, String> properties);

    void onSetResizeProperties(MRAIDResizeProperties properties);

    void onSetExpandProperties(Map<String, String> properties);

    void onAddEventListener(String event);

    void onRemoveAllEventListeners(String event);
}
