/*
 * Holds a fixed cache maximum age of one hour, exposed in seconds (3600).
 */
package com.sylano.governor;

import java.util.concurrent.TimeUnit;

public final class CacheConfigKt {
    private static final long maxAgeSeconds = TimeUnit.HOURS.toSeconds(1);

    public static final long getMaxAgeSeconds() {
        return maxAgeSeconds;
    }
}
