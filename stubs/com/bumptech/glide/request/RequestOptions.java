/* Stand-in for Glide 4 (not served here): the options of a load (error drawable, transformation, decode format). */
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RequestOptions {

    private int errorId;
    private Drawable errorPlaceholder;
    private Transformation<Bitmap> transformation;
    private DecodeFormat format;

    /** Shown when the load fails; replaces an error drawable set before. */
    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        errorPlaceholder = null;
        return this;
    }

    public RequestOptions centerCrop() {
        return transform(new CenterCrop());
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public RequestOptions format(DecodeFormat format) {
        this.format = format;
        return this;
    }

    /** Copies over the options that the other set. */
    public RequestOptions apply(RequestOptions other) {
        if (other.errorId != 0 || other.errorPlaceholder != null) {
            errorId = other.errorId;
            errorPlaceholder = other.errorPlaceholder;
        }
        if (other.transformation != null) transformation = other.transformation;
        if (other.format != null) format = other.format;
        return this;
    }

    public final int getErrorId() {
        return errorId;
    }

    public final Drawable getErrorPlaceholder() {
        return errorPlaceholder;
    }

    /** Stand-in internals read by the loader. */
    public final Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public final DecodeFormat getDecodeFormat() {
        return format;
    }
}
