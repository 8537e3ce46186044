/*
 * Turns possibly relative URL strings into absolute ones against a base URL. Inputs that already
 * carry a scheme are returned as they are. Otherwise parsing and resolution run inside
 * tryOrDefault with the original string as its fallback value.
 */
package com.valrovel.liveflix.utils2;

import java.net.URL;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import pw.ioob.utils.extensions.TryCatchKt;

public final class UrlUtils {
    public static final
    UrlUtils INSTANCE;

    public static final boolean isAbsolute(String var0) {
        return (new Regex("[a-z]+://.+")).matches((CharSequence) var0);
    }

    public static final String resolveOrDefault(final String baseUrl, final String url) {
        return TryCatchKt.tryOrDefault(url, (Function0<String>) (new Function0<String>() {
            public final String compute() {
                try {
                    // The base is parsed inside the lambda, so a malformed baseUrl throws within
                    // tryOrDefault rather than out to the caller.
                    return UrlUtils.resolve(new URL(baseUrl), url);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public String invoke() {
                return compute();
            }
        }));
    }

    public static final String resolve(final URL baseUrl, final String url) {
        return INSTANCE.isAbsolute(url)?url:TryCatchKt.tryOrDefault(url, (Function0<String>) (new Function0<String>() {
            public final String compute() {
                try {
                    String resolved = (new URL(baseUrl, url)).toString();
                    return resolved;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public String invoke() {
                return compute();
            }
        }));
    }

    // Rethrows checked exceptions unchanged so tryOrDefault sees the original failure
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private UrlUtils() {
    }

    static {
        INSTANCE = new UrlUtils();
    }
}
