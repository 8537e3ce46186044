/*
 * Runs a listener again and again on a Handler's thread, with a fixed delay (1000 ms by default)
 * before each run, until stopped. start() posts the runnable. Each run clears both flags, calls
 * doStuff, and posts itself again unless stop() was called during doStuff. The scheduled flag
 * stops repeated start() calls from stacking posts.
 */
package com.belbelix.sdk.vast.player;

import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TinyScheduler {

    private static final long THROTTLE_MILLIS = 1000;

    @NonNull
    private final Handler handler;
    @NonNull
    private final Runnable runnable;
    private final long throttleMillis;

    private boolean scheduled;
    private boolean stopped;
    @Nullable
    private Listener listener;

    public TinyScheduler(@NonNull Handler handler) {
        this(handler, THROTTLE_MILLIS);
    }

    public TinyScheduler(@NonNull Handler handler, long throttleMillis) {
        this.handler = handler;
        this.throttleMillis = throttleMillis;

        // runs the listener and reschedules itself until stopped
        runnable = new Runnable() {
            @Override
            public void run() {
                // Clearing stopped here means only a stop() made inside doStuff blocks the repost;
                // an earlier stop has already removed the pending run.
                scheduled = false;
                stopped = false;
                if (listener != null) {
                    listener.doStuff();
                }
                if (!stopped) {
                    schedule();
                }
            }
        };
    }

    private void schedule() {
        if (scheduled) {
            return;
        }
        // postDelayed returns false when the handler's looper is exiting; scheduled then stays
        // false, so a later start() can try again.
        scheduled = handler.postDelayed(runnable, throttleMillis);
    }

    /**
     * Clearing the listener after stop lets a scheduler that was already started be restarted
     * without calling the old listener.
     */
    public void destroy() {
        stop();
        listener = null;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void start() {
        schedule();
    }

    public void stop() {
        handler.removeCallbacks(runnable);
        scheduled = false;
        stopped = true;
    }

    public interface Listener {

        void doStuff();
    }
}
