package com.sylano.geotracking.util;

import kotlin.jvm.internal.StringCompanionObject;

/**
 * String.Companion's defaults: each is the empty string.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static String empty(StringCompanionObject companion) {
        return "";
    }

    public static String getDefault(StringCompanionObject companion) {
        return empty(companion);
    }

    public static String format(StringCompanionObject companion) {
        return empty(companion);
    }
}
