/* Stand-in for Glide 4 (not served here): starts loads for one context. */
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

public class RequestManager {

    final Glide glide;

    RequestManager(Glide glide) {
        this.glide = glide;
    }

    /** The model is a File, a byte[], a GlideUrl or a String (a URL or a file path). */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(glide, model);
    }
}
