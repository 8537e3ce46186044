package com.belbelix.sdk.vast.player;

import android.view.ViewGroup;

/**
 * A player view as its host sees it: the view to add, its listener, and clear() to release it.
 */
public interface VideoPlayerViewProxy<T> {

    void clear();

    ViewGroup getPlayerView();

    void setListener(T listener);
}
