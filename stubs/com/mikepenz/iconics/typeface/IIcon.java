/* Stand-in for Android-Iconics (not served here): one icon of an icon font. */
package com.mikepenz.iconics.typeface;

public interface IIcon {

    /** The enum constant's name, which is the icon's key. */
    String name();

    /** The name in braces with '-' for '_', as written in text: "{gmi-play}". */
    default String getFormattedName() {
        return "{" + name().replace('_', '-') + "}";
    }

    /** The key: "gmi_play". */
    default String getName() {
        return name();
    }

    char getCharacter();

    ITypeface getTypeface();
}
