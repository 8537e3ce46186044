package com.belbelix.sdk.base;

import android.content.Context;

/**
 * What every ad of the SDK offers, and what the ad caches hold.
 */
public interface Ad {

    String getAdUnitId();

    Context getContext();

    boolean isReady();

    void reloadAd();

    void destroy();
}
