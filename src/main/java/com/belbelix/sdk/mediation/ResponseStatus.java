package com.belbelix.sdk.mediation;

/**
 * The outcome of a load that the ad reports to its callback.
 */
public enum ResponseStatus {
    EMPTY, ERROR
}
