package com.belbelix.sdk.vast.player.ui;

import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This {@link RelativeLayoutParams} allows constructing {@link RelativeLayout.LayoutParams}
 * instances.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class RelativeLayoutParams {

    // Boxed, so null means "not set". Unset margins keep the LayoutParams default of 0.
    private Integer bottomMargin;
    private Integer height;
    private Integer leftMargin;
    private Integer rightMargin;
    private Integer topMargin;
    private Integer width;

    private Set<Integer> rules;
    private Map<Integer, Integer> subjects;

    /**
     * Sets rule in this {@link RelativeLayoutParams}. Calling
     * {@link RelativeLayout.LayoutParams#addRule(int)} for every rule instance
     * on building.
     *
     * @param rule a verb that specifies how should this View be laid out
     * @return {@link RelativeLayoutParams} self object
     */
    @NonNull
    public RelativeLayoutParams addRule(@Nullable Integer rule) {
        // Created on first use. A set, so adding the same rule twice applies it once, in no fixed
        // order.
        if (rules == null) {
            rules = new HashSet<>();
        }
        rules.add(rule);
        return this;
    }

    /**
     * Sets rule and its subject in this {@link RelativeLayoutParams}. Calling
     * {@link RelativeLayout.LayoutParams#addRule(int, int)} for every pair instance
     * on building.
     *
     * @param rule a verb that specifies how should this View be laid out
     * @param subject the id of another view to use as an anchor,
     * or a boolean value (represented as {@link RelativeLayout#TRUE} for true)
     * for rules that don't take an id
     * @return {@link RelativeLayoutParams} self object
     */
    @SuppressLint("UseSparseArrays")
    @NonNull
    public RelativeLayoutParams addRule(@Nullable Integer rule, int subject) {
        if (subjects == null) {
            subjects = new HashMap<>();
        }
        // Keyed by rule, so adding the same rule again replaces its earlier subject.
        subjects.put(rule, subject);
        return this;
    }

    /**
     * Create {@link RelativeLayout.LayoutParams} instance, by checking the presence of
     * {@link #width} and {@link #height} and applying the optional parameters if set.
     *
     * @return created instance or throws {@link IllegalArgumentException} if {@link #width} or
     * {@link #height} is not specified
     */
    @NonNull
    public RelativeLayout.LayoutParams build() {
        // Width and height are required and throw with the field name as message.
        if (width == null) {
            throw new IllegalArgumentException("width");
        }

        if (height == null) {
            throw new IllegalArgumentException("height");
        }

        final RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(width, height);

        // Plain rules are applied before subject rules. A verb present in both ends with its
        // subject value, because the later addRule overwrites it.
        if (rules != null && !rules.isEmpty()) {
            for (Integer rule : rules) {
                layoutParams.addRule(rule);
            }
        }

        if (subjects != null && !subjects.isEmpty()) {
            for (Map.Entry<Integer, Integer> entry : subjects.entrySet()) {
                layoutParams.addRule(entry.getKey(), entry.getValue());
            }
        }

        if (leftMargin != null) {
            layoutParams.leftMargin = leftMargin;
        }

        if (rightMargin != null) {
            layoutParams.rightMargin = rightMargin;
        }

        if (topMargin != null) {
            layoutParams.topMargin = topMargin;
        }

        if (bottomMargin != null) {
            layoutParams.bottomMargin = bottomMargin;
        }

        return layoutParams;
    }

    /**
     * Set a fixed size for the bottom margin.
     *
     * @param bottomMargin A value for {@link RelativeLayout.LayoutParams#bottomMargin}
     * @return {@link RelativeLayoutParams} self object
     */
    @NonNull
    public RelativeLayoutParams setBottomMargin(@Nullable Integer bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    /**
     * Set layout height
     *
     * @param height A value for {@link RelativeLayout.LayoutParams#height}
     * @return {@link RelativeLayoutParams} self object
     */
    @NonNull
    public RelativeLayoutParams setHeight(@Nullable Integer height) {
        this.height = height;
        return this;
    }

    /**
     * Set a fixed size for the left margin.
     *
     * @param leftMargin A value for {@link RelativeLayout.LayoutParams#leftMargin}
     * @return {@link RelativeLayoutParams} self object
     */
    @NonNull
    public RelativeLayoutParams setLeftMargin(@Nullable Integer leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    /**
     * Set a fixed size for the right margin.
     *
     * @param rightMargin A value for {@link RelativeLayout.LayoutParams#rightMargin}
     * @return {@link RelativeLayoutParams} self object
     */
    @NonNull
    public RelativeLayoutParams setRightMargin(@Nullable Integer rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    /**
     * Set a fixed size for the top margin.
     *
     * @param topMargin A value for {@link RelativeLayout.LayoutParams#topMargin}
     * @return {@link RelativeLayoutParams} self object
     */
    @NonNull
    public RelativeLayoutParams setTopMargin(@Nullable Integer topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    /**
     * Set layout width
     *
     * @param width A value for {@link RelativeLayout.LayoutParams#width}
     * @return {@link RelativeLayoutParams} self object
     */
    @NonNull
    public RelativeLayoutParams setWidth(@Nullable Integer width) {
        this.width = width;
        return this;
    }
}
