/* Stand-in for Android-Iconics (not served here): the registry of icon fonts by mapping prefix. */
package com.mikepenz.iconics;

import com.mikepenz.iconics.typeface.ITypeface;

import java.util.HashMap;
import java.util.Map;

public final class Iconics {

    private static final Map<String, ITypeface> FONTS = new HashMap<>();

    private Iconics() {
    }

    /** A font registered again under the same prefix replaces the first. */
    public static synchronized boolean registerFont(ITypeface font) {
        FONTS.put(font.getMappingPrefix(), font);
        return true;
    }

    public static synchronized ITypeface findFont(String prefix) {
        return FONTS.get(prefix);
    }
}
