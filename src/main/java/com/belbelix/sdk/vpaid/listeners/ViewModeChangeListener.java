package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the VPAID view mode changing ("normal", "thumbnail", "fullscreen").
 */
public interface ViewModeChangeListener {

    void onViewModeChange(String viewMode);
}
