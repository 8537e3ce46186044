/*
 * Forwards adapter error messages, with or without a throwable, to the SDK Logger through one
 * shared LOGGER instance.
 */
package com.belbelix.sdk.mediation;

import com.belbelix.sdk.logger.Logger;

/**
 * The log that adapters write to.
 */
public class MediationLogger {

    public static final MediationLogger LOGGER = new MediationLogger();

    public void error(String message) {
        Logger.error(message);
    }

    public void error(String message, Throwable throwable) {
        Logger.error(message, throwable);
    }
}
