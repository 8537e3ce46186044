/*
 * A RelativeLayout that holds a VAST player view over a hidden fallback image, switches between
 * them on player events, and forwards video start and completion to a MediaListener. Instances
 * come only from Builder, which returns null unless it has both a player view and a listener.
 * Builder links the player and the layout in both directions and gives the layout the fixed id the
 * adapter searches for. clear() breaks both links so that late player events go nowhere.
 */
package com.belbelix.sdk.nativead.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belbelix.sdk.nativead.R;
import com.belbelix.sdk.nativead.internal.listeners.MediaListener;
import com.belbelix.sdk.nativead.listeners.NativeAdVastPlayerViewListener;
import com.belbelix.sdk.nativead.vast.NativeVastPlayerView;

/**
 * Acts as the player view's listener, so every player event passes through here first.
 */
public class MediaLayout extends RelativeLayout implements NativeAdVastPlayerViewListener {

    @NonNull
    private final ImageView imageView;
    /**
     * Null after clear(), so late player events are not forwarded.
     */
    @Nullable
    private MediaListener listener;
    @Nullable
    private NativeVastPlayerView vastPlayerView;

    /**
     * Private so that only Builder creates layouts; the image fills the layout centred and starts
     * hidden.
     */
    private MediaLayout(@NonNull Context context) {
        super(context);

        final LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);

        imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // Stays hidden until onError finds a drawable to fall back to.
        imageView.setVisibility(GONE);

        addView(imageView);
    }

    /**
     * Breaks both links but leaves the view in its parent; removing it is up to the caller.
     */
    void clear() {
        this.listener = null;

        if (vastPlayerView != null) {
            vastPlayerView.clear();
            vastPlayerView.setListener(null);
        }
    }

    @Override
    public void onClick() {
        // Nothing
    }

    @Override
    public void onCompleted() {
        if (listener != null) {
            listener.onVideoCompleted();
        }
    }

    /**
     * The visibility changes are posted to the view's message queue, so they run on the UI thread
     * whichever thread reports the error.
     */
    @Override
    public void onError() {
        // Fall back to the static image if there is one, otherwise hide the layout
        post(new Runnable() {
            @Override
            public void run() {
                if (imageView.getDrawable() == null) {
                    setVisibility(GONE);
                } else {
                    imageView.setVisibility(VISIBLE);
                    if (vastPlayerView != null) {
                        vastPlayerView.setVisibility(GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onStarted() {
        // Makes the layout visible again in case an earlier onError hid it, then shows the player
        // over the image before notifying the listener.
        setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        if (vastPlayerView != null) {
            vastPlayerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onVideoStarted();
        }
    }

    /**
     * The image appears only after a player error; the click listener lets that fallback stay
     * clickable.
     */
    void setImage(@Nullable Drawable drawable, OnClickListener onClickListener) {
        imageView.setImageDrawable(drawable);
        imageView.setOnClickListener(onClickListener);
    }

    void setListener(@NonNull MediaListener listener) {
        this.listener = listener;
    }

    void setVastPlayerView(@NonNull NativeVastPlayerView vastPlayerView) {
        this.vastPlayerView = vastPlayerView;
    }


    public static class Builder {

        @Nullable
        private NativeVastPlayerView.Builder vastPlayerViewBuilder;
        @Nullable
        private MediaListener mediaListener;


        /**
         * Returns null when there is no player builder, when it builds no view, or when no media
         * listener was set; for example, calling only setMediaListener gives null.
         */
        @Nullable
        public MediaLayout build(@NonNull Context context) {
            final NativeVastPlayerView vastPlayerView = vastPlayerViewBuilder == null ? null : vastPlayerViewBuilder.build(context);

            if (vastPlayerView != null && mediaListener != null) {
                final MediaLayout mediaLayout = new MediaLayout(context);
                mediaLayout.setListener(mediaListener);
                mediaLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mediaLayout.setBackgroundColor(Color.TRANSPARENT);
                // The fixed id lets the adapter find and remove an old layout before a new render.
                mediaLayout.setId(R.id.avo_nativead_media_view);

                final RelativeLayout.LayoutParams vastVideoViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // -1 is RelativeLayout.TRUE, the same value the constructor passes by name.
                vastVideoViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                vastPlayerView.setLayoutParams(vastVideoViewLayoutParams);
                // Two-way link: the player reports to the layout, and the layout holds the player
                // for visibility switching and clear().
                vastPlayerView.setListener(mediaLayout);
                mediaLayout.setVastPlayerView(vastPlayerView);

                mediaLayout.addView(vastPlayerView);

                return mediaLayout;
            }
            return null;
        }

        Builder setMediaListener(@NonNull MediaListener mediaListener) {
            this.mediaListener = mediaListener;
            return this;
        }

        Builder setVastPlayerView(@Nullable NativeVastPlayerView.Builder vastPlayerViewBuilder) {
            this.vastPlayerViewBuilder = vastPlayerViewBuilder;
            return this;
        }

    }

}
