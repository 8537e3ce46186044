/*
 * Reads device facts that can change, fresh from the system on every call: screen size and layout,
 * orientation, mobile operator codes, connection kind and the last network position. Each method
 * takes a Context and keeps no state. Where a system service is absent or fails, the result is
 * null or an UNKNOWN value rather than an exception.
 */
package com.belbelix.sdk.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.belbelix.sdk.network.MobileNetworkOperatorParams;
import com.belbelix.sdk.network.VisitorDetectedLocation;

/**
 * Device facts that may change: screen, orientation, network, position.
 */
public final class DeviceUtils {

    public enum ScreenOrientation {
        PORTRAIT, LANDSCAPE
    }

    /**
     * MOBILE_UNKNOWN means a mobile link whose subtype is not mapped; UNKNOWN covers having no
     * connection and any transport other than ethernet or wifi.
     */
    public enum InternetAccessType {
        ETHERNET, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_UNKNOWN, UNKNOWN
    }

    private DeviceUtils() {
    }

    /**
     * The size is in pixels from the current display metrics, so it follows the orientation at the
     * time of the call.
     */
    public static Point getDisplaySize(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The size bits of screenLayout are masked out first; both LARGE and XLARGE pass the >= test.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Any orientation other than landscape, including an undefined one, is reported as PORTRAIT.
     */
    public static ScreenOrientation getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT;
    }

    /**
     * Null when the device has no SIM operator.
     */
    public static MobileNetworkOperatorParams getMobileNetworkOperatorParams(Context context) {
        final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String operator = telephony != null ? telephony.getNetworkOperator() : null;
        // getNetworkOperator gives the three-digit MCC followed by the MNC; a string shorter than
        // four characters, such as an empty one, can't hold both.
        if (operator == null || operator.length() < 4) {
            return null;
        }
        // For example, "310260" splits into "310" and "260", and an MNC of two or three digits
        // goes whole into the second part.
        return new MobileNetworkOperatorParams(operator.substring(0, 3), operator.substring(3));
    }

    /**
     * The first check below maps a missing service, no active network, or a network that isn't
     * connected to UNKNOWN.
     */
    @SuppressWarnings("deprecation")
    public static InternetAccessType getNetworkType(Context context) {
        final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return InternetAccessType.UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return InternetAccessType.ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return InternetAccessType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile subtypes are grouped by generation; any subtype not listed here, such as
                // a newer one, gives MOBILE_UNKNOWN.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return InternetAccessType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return InternetAccessType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return InternetAccessType.MOBILE_4G;
                    default:
                        return InternetAccessType.MOBILE_UNKNOWN;
                }
            default:
                return InternetAccessType.UNKNOWN;
        }
    }

    /**
     * The last known position, when the app may read it; null otherwise.
     */
    public static Location getLocation(Context context) {
        // Without coarse location permission, the location service is not queried at all.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // This reads only the network provider's cached fix and makes no new request, so the
            // position may be old or missing.
            return manager != null ? manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * This never returns null: when there is no position, both coordinates are null.
     */
    public static VisitorDetectedLocation getVisitorDetectedLocation(Context context) {
        final Location location = getLocation(context);
        return location == null ? new VisitorDetectedLocation(null, null)
                : new VisitorDetectedLocation(location.getLatitude(), location.getLongitude());
    }
}
