/* Stand-in for Glide 4 (not served here): where transformations take their output bitmaps from. */
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {

    /** A bitmap of this size and config; its pixels may hold anything. */
    Bitmap get(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);
}
