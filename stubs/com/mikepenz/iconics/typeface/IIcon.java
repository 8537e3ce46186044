/* Stand-in for Android-Iconics (not served here): one icon of an icon font. */
package com.mikepenz.iconics.typeface;

public interface IIcon {

    /** The name in braces with '-' for '_', as written in text: "{gmi-play}". */
    String getFormattedName();

    /** The key: "gmi_play". */
    String getName();

    char getCharacter();

    ITypeface getTypeface();
}
