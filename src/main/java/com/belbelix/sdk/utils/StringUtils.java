/*
 * Joins strings with a separator through Android's TextUtils, so it needs the Android runtime.
 */
package com.belbelix.sdk.utils;

import java.util.Collection;

public final class StringUtils {

    private StringUtils() {
    }

    public static String join(String separator, Collection<String> parts) {
        return android.text.TextUtils.join(separator, parts);
    }
}
