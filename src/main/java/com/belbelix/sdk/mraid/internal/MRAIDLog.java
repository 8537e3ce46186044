/*
 * Routes MRAID log lines, each prefixed "[MRAID] ", to a replaceable Logger that by default
 * forwards them by reflection to the core logger class. Debug, info and verbose lines are written
 * only when debug mode is on or Android reports the "MRAID" tag loggable at that level. Warn and
 * error lines are always passed on. A Logger given to setLogger replaces the core forwarder until
 * null is set again.
 */
package com.belbelix.sdk.mraid.internal;

import android.util.Log;

import com.belbelix.sdk.utils.Reflection;
import com.belbelix.sdk.utils.ReflectionMethodBuilderFactory;

/**
 * Static class used to visually delimit logs to identify MRAID lines easier
 */
public final class MRAIDLog {
    /**
     * Implementations receive each message with the tag and any submodule prefix already added.
     */
    public static interface Logger {
        public void debug(String message);
        public void info(String message);
        public void warn(String message);
        public void error(String message);
        public void error(String message, Throwable throwable);
        public void verbose(String message);
    }

    /**
     * Each level is forwarded by reflection to the static method of the same name on
     * com.belbelix.sdk.logger.Logger.
     */
    private static final Logger LOGGER = new Logger() {
        @Override
        public void debug(String message) {
            callCoreLogger("debug", message);
        }

        @Override
        public void info(String message) {
            callCoreLogger("info", message);
        }

        @Override
        public void warn(String message) {
            callCoreLogger("warn", message);
        }

        @Override
        public void error(String message) {
            callCoreLogger("error", message);
        }

        @Override
        public void error(String message, Throwable throwable) {
            callCoreLogger("error", message, throwable);
        }

        @Override
        public void verbose(String message) {
            callCoreLogger("verbose", message);
        }
    };

    private static final String TAG = "MRAID";

    /**
     * Set through setDebugMode. When true, debug, info and verbose pass their checks and getLevel
     * reports VERBOSE.
     */
    private static boolean debug;

    private static Logger logger;

    private MRAIDLog() {
    }

    /**
     * Any failure to find or call the core logger is caught and written to android.util.Log, so
     * logging does not throw to the caller.
     */
    private static void callCoreLogger(final String methodName, final String message) {
        try {
            createCoreLoggerCall(methodName, message).execute();
        } catch (Exception e) {
            Log.e(TAG, "Failed to log", e);
        }
    }

    private static void callCoreLogger(final String methodName, final String message, final Throwable throwable) {
        try {
            // The throwable is added as a third parameter after the message and the null String
            // array.
            createCoreLoggerCall(methodName, message).addParam(Throwable.class, throwable).execute();
        } catch (Exception e) {
            Log.e(TAG, "Failed to log", e);
        }
    }

    private static Reflection.MethodBuilder createCoreLoggerCall(final String methodName, final String message) throws ClassNotFoundException {
        return ReflectionMethodBuilderFactory
                .create(null, methodName) // method
                .setStatic(Class.forName("com.belbelix.sdk.logger.Logger")) // class
                .addParam(String.class, message) // loggingMessage
                .addParam(String[].class, null); // args
    }

    public static void d(String msg) {
        if (debug || Log.isLoggable(TAG, Log.DEBUG)) {
            getLogger().debug("[" + TAG + "] " + msg);
        }
    }

    public static void d(String submodule, String msg) {
        // Submodule variants nest prefixes: d("web", "x") logs "[MRAID] [web] x".
        d("[" + submodule + "] " + msg);
    }

    public static void e(String msg) {
        getLogger().error("[" + TAG + "] " + msg);
    }

    public static void e(String msg, Throwable e) {
        getLogger().error("[" + TAG + "] " + msg, e);
    }

    public static void e(String submodule, String msg) {
        e("[" + submodule + "] " + msg);
    }

    public static int getLevel() {
        // Returns the most verbose level the tag allows, checking from VERBOSE down to ERROR. For
        // example, it returns DEBUG when the tag is loggable at DEBUG but not at VERBOSE.
        if (debug) {
            return Log.VERBOSE;
        } else if (Log.isLoggable(TAG, Log.VERBOSE)) {
            return Log.VERBOSE;
        } else if (Log.isLoggable(TAG, Log.DEBUG)) {
            return Log.DEBUG;
        } else if (Log.isLoggable(TAG, Log.INFO)) {
            return Log.INFO;
        } else if (Log.isLoggable(TAG, Log.WARN)) {
            return Log.WARN;
        } else if (Log.isLoggable(TAG, Log.ERROR)) {
            return Log.ERROR;
        }

        // no logging enabled
        return -1;
    }

    private static Logger getLogger() {
        // A null custom logger falls back to the reflection-based forwarder.
        return null == MRAIDLog.logger ? LOGGER : MRAIDLog.logger;
    }

    public static void i(String msg) {
        if (debug || Log.isLoggable(TAG, Log.INFO)) {
            getLogger().info("[" + TAG + "] " + msg);
        }
    }

    public static void i(String submodule, String msg) {
        i("[" + submodule + "] " + msg);
    }

    public static boolean isDebugMode() {
        return debug;
    }

    public static void setDebugMode(final boolean debugMode) {
        MRAIDLog.debug = debugMode;
    }

    /**
     * Set logger to be used instead of the core logger
     * @param logger target logger, if <code>null</code> is provided default behaviour is set
     *               i.e logging through the core logger
     */
    public static void setLogger(final Logger logger) {
        MRAIDLog.logger = logger;
    }

    public static void v(String msg) {
        if (debug || Log.isLoggable(TAG, Log.VERBOSE)) {
            getLogger().verbose("[" + TAG + "] " + msg);
        }
    }

    public static void v(String submodule, String msg) {
        v("[" + submodule + "] " + msg);
    }

    public static void w(String msg) {
        getLogger().warn("[" + TAG + "] " + msg);
    }

    public static void w(String submodule, String msg) {
        w("[" + submodule + "] " + msg);
    }
}
