package com.belbelix.sdk.vast.player.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

/**
 * This {@link FrameLayoutParams} allows constructing {@link FrameLayout.LayoutParams} instances.
 */
@SuppressWarnings("unused")
public class FrameLayoutParams {

    /**
     * Boxed, so null means "not set" and differs from 0.
     */
    private Integer width;
    private Integer height;
    private Integer gravity;

    /**
     * Create {@link FrameLayout.LayoutParams} instance, by checking the presence of
     * {@link #width} and {@link #height} and applying the optional parameters if set.
     *
     * @return created instance or throws {@link IllegalArgumentException} if {@link #width} or
     * {@link #height} is not specified
     */
    @NonNull
    public FrameLayout.LayoutParams build() {
        // Width and height are required and throw with the field name as message. Passing null to
        // a setter unsets the value again.
        if (width == null) {
            throw new IllegalArgumentException("width");
        }

        if (height == null) {
            throw new IllegalArgumentException("height");
        }

        final FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(width, height);

        // Gravity is applied only when set; otherwise the LayoutParams default stays.
        if (gravity != null) {
            layoutParams.gravity = gravity;
        }

        return layoutParams;
    }

    /**
     * Set layout gravity.
     *
     * @param gravity A constant value for {@link FrameLayout.LayoutParams#gravity}
     * @return {@link FrameLayoutParams} self object
     */
    @NonNull
    public FrameLayoutParams setGravity(@Nullable Integer gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Set layout height
     *
     * @param height A value for {@link FrameLayout.LayoutParams#height}
     * @return {@link FrameLayoutParams} self object
     */
    @NonNull
    public FrameLayoutParams setHeight(@Nullable Integer height) {
        this.height = height;
        return this;
    }

    /**
     * Set layout width
     *
     * @param width A value for {@link FrameLayout.LayoutParams#width}
     * @return {@link FrameLayoutParams} self object
     */
    @NonNull
    public FrameLayoutParams setWidth(@Nullable Integer width) {
        this.width = width;
        return this;
    }
}
