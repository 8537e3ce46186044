/* Stand-in for Android-Iconics (not served here): draws an icon's glyph with its font's typeface, centred in the bounds. */
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.mikepenz.iconics.typeface.IIcon;

/**
 * This stub keeps only an icon, a color and a size, and draws with the platform typeface; the
 * library's padding, contour, background and other styling are absent.
 */
public class IconicsDrawable extends Drawable {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IIcon icon;
    private int size = -1;

    public IconicsDrawable(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        paint.setColor(0xFF000000);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IconicsDrawable(Context context, IIcon icon) {
        this(context);
        icon(icon);
    }

    public IconicsDrawable icon(IIcon icon) {
        this.icon = icon;
        paint.setTypeface(icon.getTypeface().getTypeface(context));
        invalidateSelf();
        return this;
    }

    public IconicsDrawable color(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    /** The intrinsic size; without one the drawable fills whatever bounds it gets. */
    public IconicsDrawable sizeDp(int sizeDp) {
        size = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        setBounds(0, 0, size, size);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (icon == null || bounds.isEmpty()) return;
        paint.setTextSize(Math.min(bounds.width(), bounds.height()) * 0.85f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float y = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(String.valueOf(icon.getCharacter()), bounds.exactCenterX(), y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
