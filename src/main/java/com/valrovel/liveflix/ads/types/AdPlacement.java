/*
 * Ad slots; the Ioob implementations give PLAYER its own ad unit.
 */
package com.valrovel.liveflix.ads.types;

public enum AdPlacement {
    DEFAULT,
    LIST,
    PLAYER,
    SPLASH
}
