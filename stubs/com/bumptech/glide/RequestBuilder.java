/* Stand-in for Glide 4 (not served here): one load with its options, started by into(). */
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder<TranscodeType> {

    private final Glide glide;
    private final Object model;
    private final RequestOptions options = new RequestOptions();

    RequestBuilder(Glide glide, Object model) {
        this.glide = glide;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    /** Call on the main thread; the image (or the error drawable) is set there when the load ends. */
    public void into(ImageView view) {
        glide.load(model, options, view);
    }
}
