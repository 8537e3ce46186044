package com.belbelix.sdk.vast.player;

/**
 * An error of the underlying player: 0 source, 1 renderer, 2 timeout, other types unknown.
 */
public interface PlayerError {

    int getType();
}
