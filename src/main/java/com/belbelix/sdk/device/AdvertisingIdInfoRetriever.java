package com.belbelix.sdk.device;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The advertising id of the device from Play services; without it, tracking counts as limited.
 */
public class AdvertisingIdInfoRetriever {

    private final AdvertisingIdClient.Info info;

    public AdvertisingIdInfoRetriever(Context context) {
        AdvertisingIdClient.Info value;
        try {
            value = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            value = null;
        }
        info = value;
    }

    public String getAdvertisingId() {
        return info != null ? info.getId() : null;
    }

    public boolean isLimitAdTrackingEnabled() {
        return info == null || info.isLimitAdTrackingEnabled();
    }
}
