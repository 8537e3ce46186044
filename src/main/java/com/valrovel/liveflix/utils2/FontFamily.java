package com.valrovel.liveflix.utils2;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text typefaces.
 */
public final class FontFamily {

    private FontFamily() {
    }

    /** The system's medium sans-serif. */
    public static Typeface getMedium(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
