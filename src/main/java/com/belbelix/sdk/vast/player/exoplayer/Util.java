/*
 * Gets ExoPlayer's user-agent string by calling the library's static Util.getUserAgent through
 * reflection. It returns null if the library class is absent or the call fails for any reason, so
 * callers need a fallback for null.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import android.content.Context;

import com.belbelix.sdk.utils.Reflection;

final class Util {

    private static final String REFERENCE = "com.google.android.exoplayer2.util.Util";

    private Util() {
    }

    static String getUserAgent(final Context context, final String applicationName) {
        if (!isAvailable()) {
            return null;
        }

        try {
            final Reflection.MethodBuilder methodBuilder = new Reflection.MethodBuilder(null, "getUserAgent")
                    .setStatic(Class.forName(REFERENCE))
                    .addParam(Context.class, context)
                    .addParam(String.class, applicationName);
            // A non-String result fails the cast and is caught below, so it also yields null.
            return (String) methodBuilder.execute();
        } catch (final Exception ignore) {
            return null;
        }
    }

    private static boolean isAvailable() {
        return Reflection.classFound(REFERENCE);
    }
}
