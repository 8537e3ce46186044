/*
 * Applies the medium font from FontFamily to the standard android.R.id.title TextView inside a
 * preference's view.
 */
package com.valrovel.liveflix.preferences.font;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valrovel.liveflix.utils2.FontFamily;

public final class PreferenceView {

    public static final PreferenceView INSTANCE = new PreferenceView();

    private PreferenceView() {}

    public static void setFontFamily(View v) {
        // A null view, or one without that title, is left untouched.
        if (v == null)
            return;

        TextView title = (TextView) v.findViewById(android.R.id.title);
        if (title != null) {
            Context context = v.getContext();
            title.setTypeface(FontFamily.getMedium(context));
        }
    }
}
