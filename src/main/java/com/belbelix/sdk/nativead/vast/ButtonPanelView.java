/*
 * Shows an overlay of replay, sound and fullscreen buttons over the native VAST player and fades
 * itself out after a delay. Builder makes a TinyScheduler on the main looper whose callback runs
 * hideWithAnim. playing and show fade the panel in and start the scheduler. completed stops the
 * scheduler so the panel stays up with replay visible, and hide fades out and stops it. Button
 * taps are forwarded to whichever listeners Builder was given; a null listener makes that button
 * inert.
 */
package com.belbelix.sdk.nativead.vast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.belbelix.sdk.nativead.R;
import com.belbelix.sdk.vast.player.TinyScheduler;

/**
 * The only constructor is private and takes a scheduler and listeners, so the view is built
 * through Builder rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ButtonPanelView extends LinearLayout {

    private final TinyScheduler tinyScheduler;

    private final View soundOn, soundOff;

    private final View fullscreenOn, fullscreenOff;

    private final View replay;

    private ButtonPanelView(final Context context,
                            final TinyScheduler scheduler,
                            final OnSoundClickListener soundClickListener,
                            final OnFullscreenClickListener fullscreenClickListener,
                            final OnReplayClickListener replayClickListener) {
        super(context);
        inflate(context, R.layout.avo_nativead_vast_button_panel, this);

        tinyScheduler = scheduler;
        tinyScheduler.setListener(new TinyScheduler.Listener() {
            @Override
            public void doStuff() {
                hideWithAnim();
            }
        });

        replay = findViewById(R.id.avo_nativead_vast_replay);
        replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (replayClickListener != null) {
                    replayClickListener.onReplayClicked();
                }
            }
        });

        soundOn = findViewById(R.id.avo_nativead_vast_sound_on);
        // The button shown while sound is on reports onSoundOffClicked, and its twin below reports
        // onSoundOnClicked. The visible button therefore always asks for the opposite state; the
        // fullscreen pair works the same way.
        soundOn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (soundClickListener != null) {
                    soundClickListener.onSoundOffClicked();
                }
            }
        });

        soundOff = findViewById(R.id.avo_nativead_vast_sound_off);
        soundOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (soundClickListener != null) {
                    soundClickListener.onSoundOnClicked();
                }
            }
        });

        fullscreenOn = findViewById(R.id.avo_nativead_vast_fullscreen_on);
        fullscreenOn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (fullscreenClickListener != null) {
                    fullscreenClickListener.onFullscreenOnClicked();
                }
            }
        });

        fullscreenOff = findViewById(R.id.avo_nativead_vast_fullscreen_off);
        fullscreenOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (fullscreenClickListener != null) {
                    fullscreenClickListener.onFullscreenOffClicked();
                }
            }
        });
    }

    /**
     * Fades to alpha 0 over 500 ms and sets GONE at the end, so the hidden panel no longer takes
     * layout space or receives taps.
     */
    private void hideWithAnim() {
        final ButtonPanelView self = this;
        animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        self.setVisibility(GONE);
                    }
                }).start();
    }

    /**
     * Fades in over 200 ms. Visibility is set back to VISIBLE before the fade starts.
     */
    private void showWithAnim() {
        final ButtonPanelView self = this;
        self.setVisibility(VISIBLE);
        animate()
                .alpha(1f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        self.setVisibility(VISIBLE);
                    }
                }).start();
    }

    /**
     * Exactly one of the two sound buttons is visible after each call.
     */
    void adjustSoundButton(final boolean isSoundOn) {
        if (isSoundOn) {
            soundOn.setVisibility(VISIBLE);
            soundOff.setVisibility(GONE);
        } else {
            soundOn.setVisibility(GONE);
            soundOff.setVisibility(VISIBLE);
        }
    }

    /**
     * Stopping the scheduler first keeps the auto-hide from firing, so the replay button stays on
     * screen after completion. The fullscreen buttons are left as they were.
     */
    void completed(final boolean isSoundOn) {
        tinyScheduler.stop();
        adjustSoundButton(isSoundOn);
        replay.setVisibility(VISIBLE);
        showWithAnim();
    }

    void hide() {
        hideWithAnim();
        tinyScheduler.stop();
    }

    /**
     * The scheduler is stopped and destroyed here, so no pending hide callback reaches a view that
     * has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tinyScheduler.stop();
        tinyScheduler.destroy();
    }

    void playing(final boolean isSoundOn, final boolean isFullscreen) {
        // INVISIBLE rather than GONE keeps the replay slot's space, so the other buttons do not
        // shift when it reappears.
        replay.setVisibility(INVISIBLE);
        adjustSoundButton(isSoundOn);
        if (isFullscreen) {
            fullscreenOn.setVisibility(GONE);
            fullscreenOff.setVisibility(VISIBLE);
        } else {
            fullscreenOn.setVisibility(VISIBLE);
            fullscreenOff.setVisibility(GONE);
        }
        show();
    }

    void show() {
        showWithAnim();
        tinyScheduler.start();
    }

    interface OnFullscreenClickListener {

        void onFullscreenOffClicked();

        void onFullscreenOnClicked();
    }

    interface OnReplayClickListener {

        void onReplayClicked();
    }

    interface OnSoundClickListener {

        void onSoundOffClicked();

        void onSoundOnClicked();
    }

    static class Builder {

        /**
         * Passed to TinyScheduler as its delay, together with a Handler on the main looper, so the
         * hide callback runs on the UI thread.
         */
        private static final long HIDE_DELAY_MILLIS = 3000L;

        private OnFullscreenClickListener fullscreenClickListener;

        private OnReplayClickListener replayClickListener;

        private OnSoundClickListener soundClickListener;

        ButtonPanelView build(final Context context) {
            final ButtonPanelView buttonPanelView = new ButtonPanelView(context,
                    new TinyScheduler(new Handler(Looper.getMainLooper()), HIDE_DELAY_MILLIS),
                    soundClickListener,
                    fullscreenClickListener,
                    replayClickListener);
            // Baseline alignment is turned off, so the row does not try to align the buttons' text
            // baselines.
            buttonPanelView.setOrientation(HORIZONTAL);
            buttonPanelView.setBaselineAligned(false);
            return buttonPanelView;
        }

        Builder setFullscreenClickListener(final OnFullscreenClickListener fullscreenClickListener) {
            this.fullscreenClickListener = fullscreenClickListener;
            return this;
        }

        Builder setReplayClickListener(final OnReplayClickListener replayClickListener) {
            this.replayClickListener = replayClickListener;
            return this;
        }

        Builder setSoundClickListener(final OnSoundClickListener soundClickListener) {
            this.soundClickListener = soundClickListener;
            return this;
        }
    }
}
