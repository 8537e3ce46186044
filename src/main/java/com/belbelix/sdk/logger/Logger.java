/*
 * Sends messages to Android's log under one tag, running String.format only when format arguments
 * are given.
 */
package com.belbelix.sdk.logger;

import android.util.Log;

/**
 * The SDK's log. VASTLog and MRAIDLog reach it by reflection through the (String, String[])
 * signatures, where the array holds format arguments.
 */
public final class Logger {

    private static final String TAG = "Belbelix";

    private Logger() {
    }

    public static void debug(String format, String... args) {
        Log.d(TAG, format(format, args));
    }

    public static void verbose(String format, String... args) {
        Log.v(TAG, format(format, args));
    }

    public static void info(String format, String... args) {
        Log.i(TAG, format(format, args));
    }

    public static void warn(String format, String... args) {
        Log.w(TAG, format(format, args));
    }

    public static void error(String format, String... args) {
        Log.e(TAG, format(format, args));
    }

    /**
     * A Throwable can't match the String varargs, so error(message, throwable) resolves to this
     * overload and logs the stack trace.
     */
    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void error(String format, String[] args, Throwable throwable) {
        Log.e(TAG, format(format, args), throwable);
    }

    /**
     * With no args the text is logged as is, so "50%" needs no escaping and a null format logs
     * "null"; with args, "%s of %s" and {"2","5"} give "2 of 5".
     */
    private static String format(String format, String[] args) {
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, (Object[]) args);
    }
}
