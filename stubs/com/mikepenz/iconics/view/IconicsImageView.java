/* Stand-in for Android-Iconics (not served here): an ImageView showing an IconicsDrawable. */
package com.mikepenz.iconics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mikepenz.iconics.IconicsDrawable;

public class IconicsImageView extends ImageView {

    public IconicsImageView(Context context) {
        super(context);
    }

    public IconicsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconicsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Null clears the image. */
    public void setIcon(IconicsDrawable icon) {
        setImageDrawable(icon);
    }
}
