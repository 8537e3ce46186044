/* Stand-in for Android-Iconics (not served here): an icon font. */
package com.mikepenz.iconics.typeface;

import android.content.Context;
import android.graphics.Typeface;

public interface ITypeface {

    /** The prefix of the font's icon keys, e.g. "gmi". */
    String getMappingPrefix();

    /** The icon for a key such as "gmi_play", or null. */
    IIcon getIcon(String key);

    /** Icons are drawn as glyphs of the platform typeface: there is no font file. */
    default Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /** The icon among these whose key this is, or null. */
    static IIcon find(IIcon[] icons, String key) {
        for (IIcon icon : icons) {
            if (icon.name().equals(key)) return icon;
        }
        return null;
    }
}
