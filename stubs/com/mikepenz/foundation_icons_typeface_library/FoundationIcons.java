/* Stand-in for the Foundation Icons font module of Android-Iconics (not served here): the icons the app names, each drawn as a glyph of the platform typeface (no font file). */
package com.mikepenz.foundation_icons_typeface_library;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

public class FoundationIcons implements ITypeface {

    private static ITypeface instance;

    @Override
    public String getMappingPrefix() {
        return "fou";
    }

    @Override
    public IIcon getIcon(String key) {
        for (Icon icon : Icon.values()) {
            if (icon.name().equals(key)) return icon;
        }
        return null;
    }

    @Override
    public Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public enum Icon implements IIcon {
        fou_bitcoin('\u0E3F');

        private final char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name().replace('_', '-') + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            if (instance == null) instance = new FoundationIcons();
            return instance;
        }
    }
}
