/* Stand-in for the FontAwesome font module of Android-Iconics (not served here): the icons the app names, each drawn as a glyph of the platform typeface (no font file). */
package com.mikepenz.fontawesome_typeface_library;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

public class FontAwesome implements ITypeface {

    private static ITypeface instance;

    @Override
    public String getMappingPrefix() {
        return "faw";
    }

    @Override
    public IIcon getIcon(String key) {
        return ITypeface.find(Icon.values(), key);
    }

    public enum Icon implements IIcon {
        faw_paypal('P');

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
            if (instance == null) instance = new FontAwesome();
            return instance;
        }
    }
}
