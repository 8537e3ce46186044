/* Stand-in for Glide 4 (not served here): applies transformations one after the other. */
package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation<T> implements Transformation<T> {

    private final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        this(Arrays.asList(transformations));
    }

    public MultiTransformation(Collection<? extends Transformation<T>> transformations) {
        if (transformations.isEmpty()) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = transformations;
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> current = resource;
        for (Transformation<T> transformation : transformations) {
            // Intermediate results are not recycled between steps as Glide does; each stays until
            // collected.
            current = transformation.transform(context, current, outWidth, outHeight);
        }
        return current;
    }
}
