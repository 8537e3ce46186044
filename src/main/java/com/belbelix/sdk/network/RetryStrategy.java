package com.belbelix.sdk.network;

/**
 * When a failed request is sent again: after 5 s, then twice as long each time, and no more once
 * the wait would pass 5 minutes.
 */
public final class RetryStrategy {

    static final long FIRST_OFFSET_MILLIS = 5000;
    static final long MAX_OFFSET_MILLIS = 5 * 60 * 1000;

    private RetryStrategy() {
    }

    public static long getOffsetMillis(int failures) {
        return FIRST_OFFSET_MILLIS << Math.min(failures, 20);
    }

    public static boolean isRecoverable(long offsetMillis) {
        return offsetMillis <= MAX_OFFSET_MILLIS;
    }
}
