/* Stand-in for the Material Design Iconic font module of Android-Iconics (not served here): the icons the app names, each drawn as a glyph of the platform typeface (no font file). */
package com.mikepenz.material_design_iconic_typeface_library;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

public class MaterialDesignIconic implements ITypeface {

    private static ITypeface instance;

    @Override
    public String getMappingPrefix() {
        return "gmi";
    }

    @Override
    public IIcon getIcon(String key) {
        return ITypeface.find(Icon.values(), key);
    }

    public enum Icon implements IIcon {
        gmi_alert_circle_o('!'),
        gmi_collection_video('\u25A3'),
        gmi_globe('\u2295'),
        gmi_pause('\u2016'),
        gmi_play('\u25B6');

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
            if (instance == null) instance = new MaterialDesignIconic();
            return instance;
        }
    }
}
