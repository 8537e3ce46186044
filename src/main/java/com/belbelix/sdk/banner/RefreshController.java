package com.belbelix.sdk.banner;

import android.os.Handler;

import com.belbelix.sdk.logger.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps at most one delayed onRefresh pending. It schedules only while enabled, started and not
 * stopped.
 */
class RefreshController {

    private static final int DEFAULT_REFRESH_MILLIS = 30 * 1000;

    /**
     * -1 means unset; any value of 0 or less uses the 30 s default.
     */
    private int refreshIntervalMillis = -1;

    private volatile Listener listener;
    private volatile Runnable runnable;

    private boolean started;
    private boolean stopped;
    /**
     * A no-arg Handler binds to the creating thread's Looper, so this must be built on a thread
     * that has one.
     */
    private final Handler handler = new Handler();
    private AtomicBoolean enabled = new AtomicBoolean(true);
    private AtomicBoolean running = new AtomicBoolean(false);

    private int getRefreshIntervalMillis() {
        return refreshIntervalMillis <= 0 ? DEFAULT_REFRESH_MILLIS : refreshIntervalMillis;
    }


    void enable(boolean refreshEnabled) {
        this.enabled.set(refreshEnabled);
        updateRunning();
    }

    boolean isEnabled() {
        return enabled.get();
    }


    void resume() {
        this.stopped = false;
        updateRunning();
    }

    synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    void setRefreshIntervalMillis(final int refreshIntervalMillis) {
        this.refreshIntervalMillis = refreshIntervalMillis;
    }

    void start() {
        this.started = true;
        updateRunning();
    }

    void stop() {
        this.stopped = true;
        updateRunning();
    }

    void updateRunning() {
        // Only a change between idle and running acts, so a repeat call while already running does
        // not reschedule.
        boolean run = enabled.get() && started && !stopped && getRefreshIntervalMillis() > 0;

        synchronized (this) {
            if (run != running.get()) {
                running.set(run);
                if (run) {
                    handler.removeCallbacks(runnable);
                    // The listener is captured now; a later setListener only affects the next
                    // scheduling.
                    runnable = new RefreshRunnable(listener);
                    handler.postDelayed(runnable, getRefreshIntervalMillis());
                    Logger.debug("Auto refresh for banner is enabled: " + getRefreshIntervalMillis() + "ms");
                } else {
                    handler.removeCallbacks(runnable);
                    Logger.warn("Auto refresh for banner is disabled");
                }
            }
        }
    }

    interface Listener {
        void onRefresh();
    }

    private final class RefreshRunnable implements Runnable {

        private final Listener listener;

        private RefreshRunnable(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // One-shot timer. It clears running after firing, so the next updateRunning() with
            // unchanged flags schedules again.
            handler.removeCallbacks(this);

            // A run that was dispatched after refreshing went idle does nothing.
            if (running.get()) {
                if (listener != null) {
                    listener.onRefresh();
                }
                running.set(false);
            }
        }
    }
}
