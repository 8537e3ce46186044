/*
 * Keeps an icon and a colour and rebuilds a 24dp IconicsDrawable from both whenever either
 * changes; with no icon set, a colour change only stores the colour for later.
 */
package com.valrovel.liveflix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

/**
 * An image button that shows an Iconics icon in the given colour.
 */
public class IconicsImageButton extends ImageButton {

    /**
     * White until setColor is called.
     */
    private int color = Color.WHITE;
    private IIcon icon;

    public IconicsImageButton(Context context) {
        super(context);
    }

    public IconicsImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IIcon getIcon() {
        return icon;
    }

    public void setColor(int color) {
        this.color = color;
        updateIcon();
    }

    public void setIcon(IIcon icon) {
        this.icon = icon;
        updateIcon();
    }

    private void updateIcon() {
        // A new drawable each time, so the icon and the colour set last show together.
        if (icon != null) setImageDrawable(new IconicsDrawable(getContext(), icon).color(color).sizeDp(24));
    }
}
