package com.belbelix.sdk.mraid;

import android.graphics.Rect;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.Log;

import com.belbelix.sdk.mraid.internal.MRAIDLog;
import com.belbelix.sdk.mraid.internal.MRAIDParser;
import com.belbelix.sdk.mraid.properties.MRAIDAppOrientation;
import com.belbelix.sdk.mraid.properties.MRAIDExpandProperties;
import com.belbelix.sdk.mraid.properties.MRAIDOrientationProperties;
import com.belbelix.sdk.mraid.properties.MRAIDRectangle;
import com.belbelix.sdk.mraid.properties.MRAIDResizeProperties;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * A special class that encapsulates MRAID compliance logic
 */
public class MRAIDJsDriver {

    private static final String TAG = "MRAIDJsDriver";

    private MRAIDAppOrientation currentAppOrientation;

    private Location location;

    private String placementType;

    private MRAIDWebView webView;

    private MRAIDExpandProperties expandProperties;

    /**
     * Fixed list reported by notifySupportedServices(); a feature outside it is never reported,
     * even if marked supported.
     */
    private String[] mraidFeatures = new String[]{
            "storePicture", "inlineVideo", "sms", "tel", "calendar", "location", "vpaid"
    };

    public MRAIDJsDriverListener listener;
    private HashSet<String> supportedFeatures;

    public MRAIDJsDriver(MRAIDJsDriverListener listener) {
        this.listener = listener;
        expandProperties = new MRAIDExpandProperties();
        // A set, so marking a feature twice has no effect.
        supportedFeatures = new HashSet<>(10);
    }

    /**
     * Integer math truncates: 1080 px at 480 dpi gives 1080 * 160 / 480 = 360 dip, and 100 px at
     * 420 dpi gives 38.
     */
    private static int px2dip(int px, DisplayMetrics metrics) {
        return (px * 160) / metrics.densityDpi;
    }

    public MRAIDAppOrientation currentAppOrientation() {
        return this.currentAppOrientation;
    }

    public MRAIDExpandProperties expandProperties() {
        return this.expandProperties;
    }

    /**
     * Fire the 'audioVolumeChange' MRAID event
     *
     * @param newVolume the new volume of the audio source
     */
    public void fireAudioVolumeChangeEvent(float newVolume) {
        injectJavaScript(String.format(Locale.US,
                "mraid.fireAudioVolumeChangeEvent(%f);",
                newVolume));
    }

    public void fireErrorEvent(String message, String action) {
        injectJavaScript(String.format(Locale.getDefault(), "mraid.fireErrorEvent('%s', '%s');", message, action));
    }

    /**
     * Fire the 'exposureChange' MRAID event
     *
     * @param newExposedPercentage the new exposed percentage (0-100)
     * @param newVisibleRectangle  the new visible rectangle. A {@link MRAIDRectangle} object containing the x, y, width, height of the VISIBLE part of the view
     */
    public void fireExposureChangeEvent(
            float newExposedPercentage,
            MRAIDRectangle newVisibleRectangle
    ) {
        // %s inserts the text of newVisibleRectangle's toString() into the script as it is.
        injectJavaScript(String.format(Locale.US,
                "mraid.fireExposureChangeEvent(%f, %s, null);",
                newExposedPercentage,
                newVisibleRectangle));
    }

    public void fireReadyEvent() {
        injectJavaScript("mraid.fireReadyEvent();");
    }

    public void fireSizeChangeEvent(int width, int height) {
        injectJavaScript(String.format(Locale.getDefault(),
                "mraid.fireSizeChangeEvent(%d, %d);",
                width,
                height));
    }

    /**
     * Fire the 'stateChange' MRAID event.
     *
     * @param state the new state
     */
    public void fireStateChangeEvent(String state) {
        injectJavaScript(String.format(Locale.getDefault(),
                "mraid.fireStateChangeEvent('%s');",
                state));
    }

    /**
     * Fire the 'viewableChange' MRAID event
     *
     * @param visible the new state. True if the ad is showing, false otherwise
     */
    public void fireViewableChangeEvent(boolean visible) {
        // The boolean is sent as a quoted string, 'true' or 'false'.
        injectJavaScript(String.format(Locale.getDefault(),
                "mraid.fireViewableChangeEvent('%s');",
                String.valueOf(visible)));
    }

    /**
     * Before setWebView() every script is dropped, not queued, so the web view must be set before
     * any event is fired.
     */
    void injectJavaScript(String js) {
        if (webView != null) {
            webView.injectJavaScript(js);
        }
    }

    /**
     * Left, top, width and height are each converted on their own with px2dip.
     */
    void notifyCurrentPosition(Rect rect, DisplayMetrics metrics) {
        setCurrentPosition(
                px2dip(rect.left, metrics),
                px2dip(rect.top, metrics),
                px2dip(rect.width(), metrics),
                px2dip(rect.height(), metrics));
    }

    void notifyDefaultPosition(Rect rect, DisplayMetrics metrics) {
        setDefaultPosition(
                px2dip(rect.left, metrics),
                px2dip(rect.top, metrics),
                px2dip(rect.width(), metrics),
                px2dip(rect.height(), metrics));
    }

    void notifyMaxSize(MRAIDView.Size size, DisplayMetrics metrics) {
        setMaxSize(
                px2dip(size.width, metrics),
                px2dip(size.height, metrics));
    }

    void notifyPlacementType(String placementType) {
        injectJavaScript("mraid.setPlacementType('" + placementType + "');");
    }

    void notifyScreenSize(MRAIDView.Size size, DisplayMetrics metrics) {
        setScreenSize(
                px2dip(size.width, metrics),
                px2dip(size.height, metrics));
    }

    void notifySupportedServices() {
        for (String service : mraidFeatures) {
            // Every listed feature is reported, true only if it was marked supported.
            injectJavaScript(String.format("mraid.setSupports('%s', %s);", service, supportedFeatures.contains(service) ? "true" : "false"));
        }
    }

    public void parseCommandUrl(String commandUrl) {
        MRAIDLog.d(TAG, "parseCommandUrl(" + commandUrl + ")");

        final Map<String, String> commandUrlKeyValuePairs = MRAIDParser.parseCommandUrl(commandUrl);
        // When the parser returns null the command is ignored.
        if (commandUrlKeyValuePairs != null) {
            try {
                MRAIDResizeProperties resizeProperties;

                // A missing command makes this switch throw NullPointerException, which the catch
                // below prints; unknown commands fall through with no effect.
                switch (commandUrlKeyValuePairs.get("command")) {
                    case "close":
                        this.listener.close();
                        break;
                    case "unload":
                        this.listener.unload();
                        break;
                    case "resize":
                        this.listener.resize();
                        break;
                    case "createCalendarEvent":
                        this.listener.createCalendarEvent(commandUrlKeyValuePairs.get("eventJSON"));
                        break;
                    case "expand":
                        this.listener.expand(commandUrlKeyValuePairs.get("url"));
                        break;
                    case "open":
                        this.listener.open(commandUrlKeyValuePairs.get("url"));
                        break;
                    case "playVideo":
                        this.listener.playVideo(commandUrlKeyValuePairs.get("url"));
                        break;
                    case "storePicture":
                        this.listener.storePicture(commandUrlKeyValuePairs.get("url"));
                        break;
                    case "setOrientationProperties":
                        this.listener.onSetOrientationProperties(commandUrlKeyValuePairs);
                        break;
                    case "setResizeProperties":
                        resizeProperties = new MRAIDResizeProperties.Builder(commandUrlKeyValuePairs).build();
                        // The builder returns null when required values are missing, and the ad is
                        // then told through an MRAID error event.
                        if (resizeProperties != null) {
                            this.listener.onSetResizeProperties(resizeProperties);
                        } else {
                            fireErrorEvent("Missing one or more required parameters", "setResizeProperties");
                        }
                        break;
                    case "setExpandProperties":
                        this.listener.onSetExpandProperties(commandUrlKeyValuePairs);
                        break;
                    case "addEventListener":
                        this.listener.onAddEventListener(commandUrlKeyValuePairs.get("event"));
                        break;
                    case "removeEventListener":
                        this.listener.onRemoveAllEventListeners(commandUrlKeyValuePairs.get("event"));
                        break;
                }
            } catch (Exception ex) {
                // Any exception from a listener callback is printed and swallowed, so one failed
                // command does not affect later ones.
                ex.printStackTrace();
            }
        }
    }

    public String placementType() {
        return this.placementType;
    }

    public void setCurrentAppOrientation(MRAIDAppOrientation appOrientation) {
        this.currentAppOrientation = appOrientation;

        // isLocked is sent as a quoted string, 'true' or 'false'.
        injectJavaScript(String.format(Locale.getDefault(),
                "mraid.setCurrentAppOrientation('%s', '%s');",
                appOrientation.orientation,
                String.valueOf(appOrientation.isLocked)));
    }

    /**
     * Set the MRAID current position.
     *
     * @param x      the x coordinate, density independent pixels
     * @param y      the y coordinate, density independent pixels
     * @param width  the width, density independent pixels
     * @param height the height, density independent pixels
     */
    public void setCurrentPosition(int x, int y, int width, int height) {
        injectJavaScript(String.format(Locale.getDefault(),
                "mraid.setCurrentPosition(%d, %d, %d, %d);",
                x,
                y,
                width,
                height));
    }

    /**
     * Set the MRAID default position.
     *
     * @param x      the x coordinate, density independent pixels
     * @param y      the y coordinate, density independent pixels
     * @param width  the width, density independent pixels
     * @param height the height, density independent pixels
     */
    public void setDefaultPosition(int x, int y, int width, int height) {
        injectJavaScript(String.format(Locale.getDefault(),
                "mraid.setDefaultPosition(%d, %d, %d, %d);",
                x,
                y,
                width,
                height));
    }

    public void setExpandProperties(MRAIDExpandProperties properties) {
        // Stored before injecting, so expandProperties() returns the new value even when no web
        // view is set yet.
        this.expandProperties = properties;

        injectJavaScript(String.format(Locale.getDefault(),
                "mraid.setExpandPropertiesFromNative(%d, %d, '%s');",
                properties.getWidth(),
                properties.getHeight(),
                String.valueOf(properties.isModal())));
    }

    public void setLocation(Location location) {
        this.location = location;

        if (this.location != null) {
            // The fifth argument is the location's age in ms at the time of the call; nothing is
            // sent when location is null.
            injectJavaScript(String.format(Locale.US,
                    "mraid.setCurrentLocation(%f, %f, %d, %f, %d, '%s');",
                    location.getLatitude(),
                    location.getLongitude(),
                    1,
                    location.getAccuracy(),
                    System.currentTimeMillis() - location.getTime(),
                    ""));
        }
    }

    /**
     * Sets the log level of mraid.js
     *
     * @param level a value of android.util.Log
     */
    public void setLogLevel(int level) {
        // VERBOSE and DEBUG both map to DEBUG; any other value, Log.ASSERT included, turns logging
        // off.
        switch (level) {
            case Log.DEBUG:
            case Log.VERBOSE:
                injectJavaScript("mraid.logLevel = mraid.LogLevelEnum.DEBUG;");
                break;
            case Log.INFO:
                injectJavaScript("mraid.logLevel = mraid.LogLevelEnum.INFO;");
                break;
            case Log.WARN:
                injectJavaScript("mraid.logLevel = mraid.LogLevelEnum.WARNING;");
                break;
            case Log.ERROR:
                injectJavaScript("mraid.logLevel = mraid.LogLevelEnum.ERROR;");
                break;
            default:
                injectJavaScript("mraid.logLevel = mraid.LogLevelEnum.NONE;");
        }
    }

    /**
     * Set the MRAID max size.
     *
     * @param width  the width, density independent pixels
     * @param height the height, density independent pixels
     */
    public void setMaxSize(int width, int height) {
        injectJavaScript(String.format(Locale.getDefault(), "mraid.setMaxSize(%d, %d);", width, height));
    }

    /**
     * Set the desired orientation for the ad
     *
     * @param orientationProps {@link MRAIDOrientationProperties} object containing orientation allowance and desired forced orientation
     */
    public void setOrientationProperties(MRAIDOrientationProperties orientationProps) {
        injectJavaScript(String.format(
                "mraid.setOrientationPropertiesFromNative('%s', '%s');",
                String.valueOf(orientationProps.allowOrientationChange),
                orientationProps.forceOrientation));
    }

    /**
     * Set the MRAID placement type.
     *
     * @param placementType the placement type
     */
    public void setPlacementType(String placementType) {
        // Stored before injecting, so placementType() returns it even when no web view is set yet.
        this.placementType = placementType;

        injectJavaScript(String.format("mraid.setPlacementType('%s');", placementType));
    }

    /**
     * Set the MRAID screen size.
     *
     * @param width  the width, density independent pixels
     * @param height the height, density independent pixels
     */
    public void setScreenSize(int width, int height) {
        injectJavaScript(String.format(Locale.getDefault(),
                "mraid.setScreenSize(%d, %d);",
                width,
                height));
    }

    /**
     * Marks an extra MRAID feature as supported
     *
     * @param feature an extra MRAID feature
     */
    public void setSupportedFeature(String feature) {
        supportedFeatures.add(feature);
    }

    /**
     * Similar to {@link #setSupportedFeature(String)}, but it allows setting multiple features at once
     *
     * @param features a list of the MRAID features
     */
    public void setSupportedFeatures(String... features) {
        supportedFeatures.addAll(Arrays.asList(features));
    }

    public void setWebView(MRAIDWebView webView) {
        this.webView = webView;
    }
}
