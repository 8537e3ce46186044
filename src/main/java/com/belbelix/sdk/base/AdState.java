package com.belbelix.sdk.base;

/**
 * Where an ad stands between its load and its clicks.
 */
public enum AdState {
    INITIAL, LOADING, LOADED, SHOWN, CLICK, FAILED, DESTROYED
}
