/* Stand-in for the Foundation Icons font module of Android-Iconics (not served here): the icons the app names, each drawn as a glyph of the platform typeface (no font file). */
package com.mikepenz.foundation_icons_typeface_library;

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
        return ITypeface.find(Icon.values(), key);
    }

    public enum Icon implements IIcon {
        fou_bitcoin('\u0E3F');

        private final char character;

        Icon(char character) {
            this.character = character;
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
