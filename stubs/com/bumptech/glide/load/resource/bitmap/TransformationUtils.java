/* Stand-in for Glide 4 (not served here): the bitmap drawing behind the transformations. */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class TransformationUtils {

    private TransformationUtils() {
    }

    /** Scales so the bitmap covers width x height and cuts what overflows equally on both sides. The input itself comes back when it already has that size. */
    public static Bitmap centerCrop(BitmapPool pool, Bitmap inBitmap, int width, int height) {
        int inWidth = inBitmap.getWidth(), inHeight = inBitmap.getHeight();
        if (inWidth == width && inHeight == height) {
            return inBitmap;
        }
        float scale = Math.max((float) width / inWidth, (float) height / inHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(Math.round((width - inWidth * scale) / 2f), Math.round((height - inHeight * scale) / 2f));
        Bitmap.Config config = inBitmap.getConfig() != null ? inBitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(inBitmap.hasAlpha());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(inBitmap, matrix, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(null);
        return result;
    }
}
