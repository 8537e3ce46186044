package com.valrovel.liveflix.bus;

/**
 * Posted on the Bus to load or remove the native ads of the lists.
 */
public enum AdEvent {
    LOAD,
    REMOVE
}
