/* Stand-in for Android-Iconics (not served here): a TextView that draws "{prefix-name}" tokens of registered fonts as their icons, in the text's size and color. */
package com.mikepenz.iconics.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IconicsTextView extends TextView {

    private static final Pattern TOKEN = Pattern.compile("\\{([a-z]+)-([a-z0-9_-]+)\\}");

    public IconicsTextView(Context context) {
        super(context);
    }

    public IconicsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconicsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The token stays in the text (getText() still holds it); an image span draws the icon over it. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableStringBuilder styled = null;
        if (text != null) {
            Matcher matcher = TOKEN.matcher(text);
            int size = Math.round(getTextSize());
            while (matcher.find()) {
                ITypeface font = Iconics.findFont(matcher.group(1));
                IIcon icon = font == null ? null : font.getIcon(matcher.group(1) + "_" + matcher.group(2).replace('-', '_'));
                if (icon == null) continue;
                if (styled == null) styled = new SpannableStringBuilder(text);
                IconicsDrawable drawable = new IconicsDrawable(getContext(), icon).color(getCurrentTextColor());
                drawable.setBounds(0, 0, size, size);
                styled.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(styled != null ? styled : text, styled != null ? BufferType.SPANNABLE : type);
    }
}
