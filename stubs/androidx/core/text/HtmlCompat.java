/* Stand-in for AndroidX Core (not served here): HTML conversion, handed to the platform's Html. */
package androidx.core.text;

import android.text.Html;
import android.text.Spanned;

public final class HtmlCompat {

    public static final int TO_HTML_PARAGRAPH_LINES_CONSECUTIVE = Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE;

    private HtmlCompat() {
    }

    public static String toHtml(Spanned text, int options) {
        return Html.toHtml(text, options);
    }
}
