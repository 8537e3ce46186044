package com.belbelix.sdk.mediation;

/**
 * A waterfall step that can't be built (missing parameters, no adapter for its network).
 */
public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message) {
        super(message);
    }
}
