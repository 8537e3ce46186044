package com.sylano.governor.interceptor.helpers;

/**
 * Counts the attempts of one call, up to MAX_ATTEMPTS.
 */
public final class RetryPolicy {

    static final int MAX_ATTEMPTS = 3;

    private int attempts;

    public final boolean getCanRetry() {
        return this.attempts < MAX_ATTEMPTS;
    }

    public final void recordAttempt() {
        this.attempts++;
    }

    public final boolean isExhausted() {
        return this.attempts >= MAX_ATTEMPTS;
    }
}
