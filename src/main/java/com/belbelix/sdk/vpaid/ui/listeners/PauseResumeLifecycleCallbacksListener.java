package com.belbelix.sdk.vpaid.ui.listeners;

/**
 * Hears the host activity pausing and resuming.
 */
public interface PauseResumeLifecycleCallbacksListener {

    void onActivityPaused();

    void onActivityResumed();
}
