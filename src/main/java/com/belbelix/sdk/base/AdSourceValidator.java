package com.belbelix.sdk.base;

/**
 * Tells whether a cached ad can serve a new load request (same activity, view or size).
 */
public interface AdSourceValidator<T> {

    boolean isValid(T ad);
}
