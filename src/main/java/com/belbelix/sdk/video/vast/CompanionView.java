/*
 * Displays a VAST companion ad in a VastWebView, which starts loading the companion's resource as
 * soon as it is constructed and fades in or out on request. A click sends the companion's
 * click-through URL, or an empty string when there is none, to an optional listener. The same
 * listener is told when the resource fails to load. Builder returns null when no companion model
 * is set, so callers must handle a missing companion.
 */
package com.belbelix.sdk.video.vast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.vast.domain.VastCompanionAdModel;
import com.belbelix.sdk.vast.player.ui.VastWebView;
import com.belbelix.sdk.video.R;

@SuppressLint("ViewConstructor")
class CompanionView extends VastWebView {

    private final Listener listener;

    /**
     * Private, so only Builder.build creates it, and that method also sets the view id and the
     * dark background.
     */
    private CompanionView(@NonNull Context context,
            @NonNull final VastCompanionAdModel companionModel,
            @Nullable Listener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click-through URL is read from the model at click time, and null becomes an
                // empty string.
                if (CompanionView.this.listener != null) {
                    final String clickUrl = companionModel.clickThroughUrl == null ?
                            "" : companionModel.clickThroughUrl;
                    CompanionView.this.listener.companionClicked(clickUrl);
                }
            }
        });

        // Loading starts inside the constructor, before the builder sets the id and background.
        loadResource(companionModel.resource);
    }

    void hide() {
        hideWithAnim();
    }

    @Override
    protected void onFailedToLoadResource() {
        // The failure is only reported to the listener; the view does not hide itself here.
        if (listener != null) {
            listener.failedToLoadCompanion();
        }
    }

    void show() {
        showWithAnim();
    }

    /**
     * Fades in over 300 ms and sets VISIBLE only when the fade ends.
     */
    private void showWithAnim() {
        // show self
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

    /**
     * Uses INVISIBLE rather than GONE, so the companion keeps its place in the layout while
     * hidden.
     */
    private void hideWithAnim() {
        // hide self
        animate().alpha(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    interface Listener {

        void companionClicked(String landingUrl);

        void failedToLoadCompanion();
    }

    static class Builder {

        private VastCompanionAdModel companionModel;
        private Listener listener;

        @Nullable
        CompanionView build(@NonNull Context context) {
            // No model means no companion: null is returned instead of a view with nothing to
            // load.
            if (companionModel == null) {
                return null;
            }
            CompanionView view = new CompanionView(context, companionModel, listener);
            // Every companion view built here gets the same id.
            view.setId(R.id.avo_video_vast_companion);
            view.setBackgroundResource(android.R.color.background_dark);
            return view;
        }

        @NonNull
        Builder setCompanionModel(@Nullable VastCompanionAdModel companionModel) {
            this.companionModel = companionModel;
            return this;
        }

        @NonNull
        Builder setListener(@Nullable Listener listener) {
            this.listener = listener;
            return this;
        }
    }
}
