package com.valrovel.liveflix;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend on the port the app's settings name, and stops it after the test;
 * down() keeps it stopped, for the tests of the app without its servers.
 */
public class AppRule extends ExternalResource {

    public static final int PORT = 8765;

    private Backend backend;
    private boolean up = true;

    public AppRule down() {
        up = false;
        return this;
    }

    @Override
    protected void before() throws Throwable {
        if (up) {
            backend = new Backend(Paths.get("stubs/backend/data.json"));
            backend.start(PORT);
        }
    }

    @Override
    protected void after() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Lets the main looper and its clock run until the condition holds, or fails after 10 s.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }
}
