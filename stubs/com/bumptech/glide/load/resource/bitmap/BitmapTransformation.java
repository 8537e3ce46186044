/* Stand-in for Glide 4 (not served here): base of the transformations that work on a Bitmap. */
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    /** A size of 0 or less (the target's size is unknown) keeps the bitmap's own size. */
    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap in = resource.get();
        Bitmap out = transform(Glide.get(context).getBitmapPool(), in,
                outWidth > 0 ? outWidth : in.getWidth(), outHeight > 0 ? outHeight : in.getHeight());
        return out == in ? resource : () -> out;
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
