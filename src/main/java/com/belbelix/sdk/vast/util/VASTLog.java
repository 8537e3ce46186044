/*
 * Logs SDK messages with a "[VAST]" prefix, through either a logger set by setLogger or a default
 * logger. The default logger calls the static method of the same level name on
 * com.belbelix.sdk.logger.Logger through reflection. It falls back to android.util.Log only when
 * that call throws. Debug, info and verbose messages are sent only when debug mode is on or
 * Android allows that level for the "VAST" tag. Errors and warnings are always sent.
 */
package com.belbelix.sdk.vast.util;

import android.util.Log;

import com.belbelix.sdk.utils.Reflection;
import com.belbelix.sdk.utils.ReflectionMethodBuilderFactory;

public final class VASTLog {

    public interface Logger {

        void debug(String message);

        void error(String message);

        void error(String message, Throwable throwable);

        void info(String message);

        void verbose(String message);

        void warn(String message);
    }

    /**
     * The tag is used both as the message prefix and as the tag checked by Log.isLoggable and used
     * for fallback output.
     */
    private static final String TAG = "VAST";

    /**
     * The default logger forwards each level by reflection to the static method of the same name
     * on com.belbelix.sdk.logger.Logger.
     */
    private static final Logger LOGGER = new Logger() {
        @Override
        public void debug(String message) {
            VASTLog.callCoreLogger("debug", message);
        }

        @Override
        public void error(String message) {
            VASTLog.callCoreLogger("error", message);
        }

        @Override
        public void error(String message, Throwable throwable) {
            VASTLog.callCoreLogger("error", message, throwable);
        }

        @Override
        public void info(String message) {
            VASTLog.callCoreLogger("info", message);
        }

        @Override
        public void verbose(String message) {
            VASTLog.callCoreLogger("verbose", message);
        }

        @Override
        public void warn(String message) {
            VASTLog.callCoreLogger("warn", message);
        }
    };

    /**
     * While this is null, getLogger returns the reflective default LOGGER. Calling setLogger(null)
     * restores that default.
     */
    private static Logger logger;

    /**
     * When true, the debug, info and verbose methods skip the Log.isLoggable check and always
     * forward their messages.
     */
    private static boolean debug;

    private VASTLog() {
    }

    /**
     * Any exception from the lookup or the invocation is caught and written to Logcat, so a
     * logging failure never reaches the caller.
     */
    private static void callCoreLogger(String methodName, String format) {
        try {
            createCoreLoggerCall(methodName, format).execute();
        } catch (Exception ex) {
            Log.e(TAG, "Failed to log", ex);
        }
    }

    private static void callCoreLogger(String methodName, String format, Throwable throwable) {
        try {
            createCoreLoggerCall(methodName, format)
                    .addParam(Throwable.class, throwable)
                    .execute();
        } catch (Exception ex) {
            Log.e(TAG, "Failed to log", ex);
        }
    }

    private static Reflection.MethodBuilder createCoreLoggerCall(
            String methodName,
            String format) throws ClassNotFoundException {
        // The call is built as static on the named class, with a String argument followed by a
        // null String[] argument. The target method must accept that parameter list, and the
        // Throwable overload appends a third argument.
        return ReflectionMethodBuilderFactory.create(null, methodName)
                .setStatic(Class.forName("com.belbelix.sdk.logger.Logger"))
                .addParam(String.class, format)
                .addParam(String[].class, null);
    }

    public static void d(String message) {
        // Only this level, info and verbose are gated. For example, d("x") with debug off and the
        // VAST tag below DEBUG produces no output.
        if (debug || Log.isLoggable(TAG, Log.DEBUG)) {
            getLogger().debug("[" + TAG + "] " + message);
        }
    }

    public static void d(String subTag, String message) {
        // The sub-tag goes inside the main prefix. For example, d("Player", "x") produces "[VAST]
        // [Player] x".
        d("[" + subTag + "] " + message);
    }

    public static void e(String message) {
        getLogger().error("[" + TAG + "] " + message);
    }

    public static void e(String subTag, String message) {
        e("[" + subTag + "] " + message);
    }

    public static void e(String subTag, String message, Throwable throwable) {
        e("[" + subTag + "] " + message, throwable);
    }

    public static void e(String message, Throwable throwable) {
        getLogger().error("[" + TAG + "] " + message, throwable);
    }

    private static Logger getLogger() {
        // The field is read once into a local, so that a concurrent setLogger cannot change it
        // between the null check and the return.
        Logger logger = VASTLog.logger;
        return logger != null ? logger : LOGGER;
    }

    public static void i(String message) {
        if (debug || Log.isLoggable(TAG, Log.INFO)) {
            getLogger().info("[" + TAG + "] " + message);
        }
    }

    public static void i(String subTag, String message) {
        i("[" + subTag + "] " + message);
    }

    public static boolean isDebugMode() {
        return VASTLog.debug;
    }

    public static void setDebugMode(boolean debug) {
        VASTLog.debug = debug;
    }

    public static void setLogger(Logger logger) {
        VASTLog.logger = logger;
    }

    public static void v(String message) {
        if (debug || Log.isLoggable(TAG, Log.VERBOSE)) {
            getLogger().verbose("[" + TAG + "] " + message);
        }
    }

    public static void v(String subTag, String message) {
        v("[" + subTag + "] " + message);
    }

    public static void w(String message) {
        getLogger().warn("[" + TAG + "] " + message);
    }

    public static void w(String subTag, String message) {
        w("[" + subTag + "] " + message);
    }
}
