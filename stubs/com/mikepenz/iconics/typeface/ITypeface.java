/* Stand-in for Android-Iconics (not served here): an icon font. */
package com.mikepenz.iconics.typeface;

import android.content.Context;
import android.graphics.Typeface;

public interface ITypeface {

    /** The prefix of the font's icon keys, e.g. "gmi". */
    String getMappingPrefix();

    /** The icon for a key such as "gmi_play", or null. */
    IIcon getIcon(String key);

    Typeface getTypeface(Context context);
}
