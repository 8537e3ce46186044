/*
 * Shows the video player's controls (play, pause, replay, info and close) as a horizontal panel
 * that fades in and out. Clicks go to optional listeners supplied through Builder. Callers switch
 * which buttons show by calling playing, paused, completed and skippable as playback state
 * changes. A TinyScheduler built with a main-looper Handler and a 3000 ms delay is started by show
 * and playing and stopped by paused, completed and hide; whenever it calls its listener, the panel
 * fades out. The scheduler is stopped and destroyed when the view leaves the window.
 */
package com.belbelix.sdk.video.vast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.vast.domain.VastMediaModel;
import com.belbelix.sdk.vast.player.TinyScheduler;
import com.belbelix.sdk.video.R;

@SuppressLint("ViewConstructor")
class ButtonPanelView extends LinearLayout {

    private final View closeButton;
    private final View infoButton;
    private final View pauseButton;
    private final View playButton;
    private final View replayButton;
    private final TinyScheduler tinyScheduler;

    /**
     * Inflates the panel layout into this view and then looks up each button in it. The layout
     * must contain all five ids, otherwise findViewById returns null and setting the click
     * listener throws.
     */
    ButtonPanelView(@NonNull Context context, @NonNull TinyScheduler tinyScheduler,
            @Nullable final OnPlayClickListener playClickListener,
            @Nullable final OnReplayClickListener replayClickListener,
            @Nullable final OnInfoClickListener infoClickListener,
            @Nullable final OnCloseClickListener closeClickListener,
            @NonNull final String infoClickUrl, boolean closeButtonEnabled) {
        super(context);
        inflate(context, R.layout.avo_video_vast_button_panel, this);

        this.tinyScheduler = tinyScheduler;
        // Whenever the scheduler calls back, the panel fades out through hideWithAnim.
        tinyScheduler.setListener(new TinyScheduler.Listener() {
            @Override
            public void doStuff() {
                hideWithAnim();
            }
        });

        playButton = findViewById(R.id.avo_video_vast_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listener is optional; when it is null, the button does nothing on click.
                if (playClickListener != null) {
                    playClickListener.onPlayClicked();
                }
            }
        });

        pauseButton = findViewById(R.id.avo_video_vast_pause);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playClickListener != null) {
                    playClickListener.onPauseClicked();
                }
            }
        });

        replayButton = findViewById(R.id.avo_video_vast_replay);
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayClickListener != null) {
                    replayClickListener.onReplayClicked();
                }
            }
        });

        infoButton = findViewById(R.id.avo_video_vast_info);
        infoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoClickListener != null) {
                    // The URL passed here was fixed at construction, and an empty URL also makes
                    // this button invisible.
                    infoClickListener.onInfoClicked(infoClickUrl);
                }
            }
        });
        // show info button only when there is a click url
        infoButton.setVisibility(TextUtils.isEmpty(infoClickUrl) ? View.INVISIBLE : View.VISIBLE);

        // Info and close use INVISIBLE rather than GONE, so they keep their slots in the row while
        // hidden.
        closeButton = findViewById(R.id.avo_video_vast_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeClickListener != null) {
                    closeClickListener.onCloseClicked();
                }
            }
        });
        //show close button
        closeButton.setVisibility(closeButtonEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    void show() {
        // Fades in, then starts the scheduler so its callback can fade the panel out again.
        showWithAnim();
        tinyScheduler.start();
    }

    /**
     * Swaps play for pause and hides replay. The panel itself is not faded in, so if it is hidden
     * it stays hidden until show is called.
     */
    void playing() {
        // show pause button
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        // hide replay button
        replayButton.setVisibility(View.GONE);

        tinyScheduler.start();
    }

    void paused() {
        // The scheduler is stopped so it does not fade out the panel while playback is paused.
        tinyScheduler.stop();
        // show play button
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        // hide replay button
        replayButton.setVisibility(View.GONE);

        showWithAnim();
    }

    /**
     * Close becomes visible on completion even when closeButtonEnabled was false.
     */
    void completed() {
        tinyScheduler.stop();
        // hide play/pause button
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        // show replay button
        replayButton.setVisibility(View.VISIBLE);
        // show close button
        closeButton.setVisibility(View.VISIBLE);

        showWithAnim();
    }

    void skippable() {
        // Only reveals the close button; it neither fades the panel in nor touches the scheduler.
        closeButton.setVisibility(View.VISIBLE);
    }

    void hide() {
        // Unlike show, hide stops the scheduler instead of starting it.
        hideWithAnim();
        tinyScheduler.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops and destroys the scheduler after the superclass's detach handling, so nothing
        // restarts it from this view.
        tinyScheduler.stop();
        tinyScheduler.destroy();
    }

    private void showWithAnim() {
        // The fade-in takes 100 ms, and visibility becomes VISIBLE only in the end callback.
        final ButtonPanelView self = this;
        // show self
        animate().alpha(1)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        self.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    private void hideWithAnim() {
        // The fade-out takes 500 ms, five times the fade-in, and the panel becomes GONE only when
        // it ends, giving up its layout space after the fade.
        final ButtonPanelView self = this;
        // hide self
        animate().alpha(0)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        self.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    interface OnCloseClickListener {

        void onCloseClicked();
    }

    interface OnInfoClickListener {

        /**
         * Receives the click-through URL, which is empty when the media model had none.
         */
        void onInfoClicked(String landingPageUrl);
    }

    /**
     * Both the play and the pause clicks go to this one listener.
     */
    interface OnPlayClickListener {

        void onPauseClicked();

        void onPlayClicked();
    }

    interface OnReplayClickListener {

        void onReplayClicked();
    }

    /**
     * Every setter returns this for chaining. Unset listeners stay null, and closeEnabled defaults
     * to false.
     */
    static class Builder {

        /**
         * 3000 ms, passed to the scheduler of each panel this builder creates.
         */
        private static final long HIDE_DELAY_MILLIS = 3_000;
        private OnCloseClickListener closeClickListener;
        private OnInfoClickListener infoClickListener;
        private OnPlayClickListener playClickListener;
        private OnReplayClickListener replayClickListener;
        private boolean closeEnabled;
        private VastMediaModel mediaModel;

        @NonNull
        ButtonPanelView build(@NonNull Context context) {
            // Falls back to an empty URL when there is no media model or no click-through URL,
            // which makes the info button invisible.
            final String clickUrl =
                    mediaModel == null || mediaModel.videoClickThroughUrl == null ? ""
                            : mediaModel.videoClickThroughUrl;

            // Each build creates a new scheduler, given a Handler on the main looper and the 3000
            // ms delay.
            final TinyScheduler scheduler =
                    new TinyScheduler(new Handler(Looper.getMainLooper()), HIDE_DELAY_MILLIS);

            final ButtonPanelView bpv = new ButtonPanelView(context, scheduler, playClickListener,
                    replayClickListener, infoClickListener, closeClickListener, clickUrl,
                    closeEnabled);

            bpv.setOrientation(LinearLayout.HORIZONTAL);
            // Turns off baseline alignment, so LinearLayout does not align the children's text
            // baselines.
            bpv.setBaselineAligned(false);
            return bpv;
        }

        @NonNull
        Builder setCloseClickListener(@Nullable OnCloseClickListener closeClickListener) {
            this.closeClickListener = closeClickListener;
            return this;
        }

        @NonNull
        Builder setCloseEnabled(boolean closeEnabled) {
            this.closeEnabled = closeEnabled;
            return this;
        }

        @NonNull
        Builder setInfoClickListener(@Nullable OnInfoClickListener infoClickListener) {
            this.infoClickListener = infoClickListener;
            return this;
        }

        @NonNull
        Builder setMediaModel(@Nullable VastMediaModel mediaModel) {
            this.mediaModel = mediaModel;
            return this;
        }

        @NonNull
        Builder setPlayClickListener(@Nullable OnPlayClickListener playClickListener) {
            this.playClickListener = playClickListener;
            return this;
        }

        @NonNull
        Builder setReplayClickListener(@Nullable OnReplayClickListener replayClickListener) {
            this.replayClickListener = replayClickListener;
            return this;
        }
    }

}
