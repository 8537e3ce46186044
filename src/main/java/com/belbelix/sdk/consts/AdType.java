package com.belbelix.sdk.consts;

/**
 * The ad formats; the name is sent to the ad server. An ad, or a media file cached for it, serves
 * for its type's time to live.
 */
public enum AdType {
    BANNER, INTERSTITIAL, NATIVE, VIDEO;

    private static final long TTL_MILLIS = 30 * 60 * 1000L;

    public long ttlMillis() {
        return TTL_MILLIS;
    }
}
