package com.belbelix.sdk.utils;

import android.content.Context;

import com.belbelix.sdk.device.DeviceUtils;

/**
 * How many loads may run side by side on the current connection.
 */
public final class ConnectionPolicy {

    private ConnectionPolicy() {
    }

    public static int adjustCount(Context context, int count) {
        switch (DeviceUtils.getNetworkType(context)) {
            case MOBILE_2G:
                return 1;
            case MOBILE_3G:
            case MOBILE_UNKNOWN:
                return Math.min(count, 2);
            default:
                return count;
        }
    }
}
