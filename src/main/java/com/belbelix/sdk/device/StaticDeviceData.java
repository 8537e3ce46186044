/*
 * Gathers, once per process, the device facts sent with ad requests: device id, user agent,
 * display size and locale, plus build constants. The first getInstance call builds everything from
 * the application context; later calls return that instance and ignore their context.
 */
package com.belbelix.sdk.device;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.webkit.WebSettings;

import java.util.Locale;

/**
 * Device facts that don't change while the app runs.
 */
public final class StaticDeviceData {

    public static final String VENDOR = Build.MANUFACTURER;
    public static final String MODEL = Build.MODEL;
    public static final String OS_VERSION = Build.VERSION.RELEASE;

    private static StaticDeviceData instance;

    private final DeviceId deviceId;
    private final String userAgent;
    private final Point displaySize;
    private final DeviceLocale deviceLocale;

    public static final class DeviceLocale {
        public final String country;
        public final String language;

        DeviceLocale(Locale locale) {
            country = locale.getCountry();
            language = locale.getLanguage();
        }
    }

    /**
     * The advertising id lookup blocks; Play services refuses it on the main thread, the retriever
     * then yields null, and the generated id is used instead.
     */
    private StaticDeviceData(Context context) {
        deviceId = DeviceId.from(context);
        String agent;
        try {
            agent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            agent = System.getProperty("http.agent");
        }
        userAgent = agent;
        // The size is taken once, so it reflects the orientation at the first call and is not
        // updated on rotation.
        displaySize = DeviceUtils.getDisplaySize(context);
        deviceLocale = new DeviceLocale(Locale.getDefault());
    }

    public static synchronized StaticDeviceData getInstance(Context context) {
        if (instance == null) {
            instance = new StaticDeviceData(context.getApplicationContext());
        }
        return instance;
    }

    public DeviceId getDeviceId() {
        return deviceId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Point getDisplaySize() {
        return displaySize;
    }

    public DeviceLocale getDeviceLocale() {
        return deviceLocale;
    }
}
