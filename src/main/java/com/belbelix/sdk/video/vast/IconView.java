/*
 * Shows a VAST icon in a VastWebView and decides from the playback position whether it belongs on
 * screen. adjustVisibility compares the position with the icon's offset. Before the offset, or
 * when either value is negative, a visible icon fades out; at or after it, a hidden icon fades in
 * and the listener is told iconShown. The target size methods convert the icon's dp dimensions to
 * pixels for the current display. A click passes the click-through URL to an optional listener.
 */
package com.belbelix.sdk.video.vast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.utils.ViewUtils;
import com.belbelix.sdk.vast.domain.VastIconModel;
import com.belbelix.sdk.vast.player.ui.VastWebView;
import com.belbelix.sdk.video.R;

@SuppressLint("ViewConstructor")
class IconView extends VastWebView implements View.OnClickListener {

    private final VastIconModel iconModel;
    private final Listener listener;

    IconView(Context context, VastIconModel iconModel, Listener listener) {
        super(context);

        this.iconModel = iconModel;
        this.listener = listener;

        this.setOnClickListener(this);
        loadResource(iconModel.resource);
    }

    /**
     * Offset and position are compared in the same unit. With offset 5000, position 4000 fades out
     * a visible icon. Position 5000 or later fades in a hidden icon once, and calls made while
     * ViewUtils.isVisible still reports the icon visible return early, so iconShown is not sent
     * again.
     */
    void adjustVisibility(long currentPositionMilli) {
        int offset = iconModel.offset;
        // if position is lower than offset
        if (offset < 0 || currentPositionMilli < 0 || currentPositionMilli < offset) {
            //hide if visible
            if (ViewUtils.isVisible(this)) {
                hideWithAnim();
            }
        } else {
            // if icon is visible
            if (ViewUtils.isVisible(this)) {
                return;
            }

            showWithAnim();

            if (listener != null) {
                listener.iconShown();
            }
        }
    }

    int getTargetHeight() {
        final int dp = iconModel.height;
        final Resources r = getResources();
        // applyDimension scales by display density, so 20 dp at density 2.0 becomes 40 pixels,
        // rounded to the nearest int.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics())
        );
    }

    int getTargetWidth() {
        final int dp = iconModel.width;
        final Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics())
        );
    }

    void hide() {
        hideWithAnim();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // A missing click-through URL is passed as an empty string rather than null.
            final String clickUrl = iconModel.clickThroughUrl == null ? "" : iconModel.clickThroughUrl;
            listener.iconClicked(clickUrl);
        }
    }

    private void showWithAnim() {
        // show self
        setVisibility(View.VISIBLE);
        animate().alpha(1)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    private void hideWithAnim() {
        // hide self
        animate().alpha(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Becomes GONE once the fade ends, taking the icon out of the layout;
                        // showWithAnim sets it back to VISIBLE before fading in.
                        setVisibility(View.GONE);
                    }
                })
                .start();
    }

    interface Listener {

        void iconClicked(String landingUrl);

        void iconShown();

    }

    static class Builder {

        private VastIconModel iconModel;
        private Listener listener;

        @Nullable
        IconView build(@NonNull Context context) {
            // A null icon model gives no view rather than one with nothing to load.
            if (iconModel == null) {
                return null;
            }
            IconView view = new IconView(context, iconModel, listener);
            view.setId(R.id.avo_video_vast_icon);
            return view;
        }

        @NonNull
        Builder setIconModel(@Nullable VastIconModel iconModel) {
            this.iconModel = iconModel;
            return this;
        }

        @NonNull
        Builder setListener(@Nullable Listener listener) {
            this.listener = listener;
            return this;
        }
    }
}
