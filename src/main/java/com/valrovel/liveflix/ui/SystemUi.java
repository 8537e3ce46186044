/*
 * Sets the flags of a window's decor view: both modes keep a stable, edge-to-edge layout, and
 * fullscreen also hides the bars.
 */
package com.valrovel.liveflix.ui;

import android.view.View;
import android.view.Window;

/**
 * Hides (immersive fullscreen) or shows the status and navigation bars of a window.
 */
public final class SystemUi {

    /**
     * Shared by both modes, so the content keeps the same layout whether the bars show or not.
     */
    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    /**
     * IMMERSIVE keeps the bars hidden while the user interacts; a swipe from the edge brings them
     * back.
     */
    private static final int FULLSCREEN_FLAGS = LAYOUT_FLAGS
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE;

    private SystemUi() {
    }

    public static void setFullscreen(Window window, boolean fullscreen) {
        window.getDecorView().setSystemUiVisibility(fullscreen ? FULLSCREEN_FLAGS : LAYOUT_FLAGS);
    }
}
