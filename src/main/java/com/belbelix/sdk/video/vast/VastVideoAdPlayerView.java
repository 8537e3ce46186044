/*
 * Builds and drives the on-screen player of a VAST video ad, laid out with RelativeLayout rules.
 * The layers are a black background, a centred container holding the video surface, a spinner, the
 * bottom button panel, an optional icon at the top left and an optional full-size companion. The
 * VastPlayer reports states through the proceed overloads and progress through
 * onVideoProgressChanged, and these update the panel, the icon and the skip state. Button, icon
 * and companion callbacks become player commands, EventTracker reports and calls to the single
 * listener. Instances come only from Builder, which carries the close-button flag into the private
 * constructor.
 */
package com.belbelix.sdk.video.vast;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.belbelix.sdk.vast.VideoAdPlayerViewListener;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VastPlayer;
import com.belbelix.sdk.vast.player.VastPlayerState;
import com.belbelix.sdk.vast.player.tracking.EventTracker;
import com.belbelix.sdk.vast.player.ui.BaseVastPlayerView;
import com.belbelix.sdk.vast.player.ui.FrameLayoutParams;
import com.belbelix.sdk.vast.player.ui.RelativeLayoutParams;
import com.belbelix.sdk.vast.util.VASTLog;
import com.belbelix.sdk.video.R;

/**
 * The fullscreen player of a VAST video ad: the video, its button panel (play, pause, replay,
 * info, close), the icon and, once the video completes, the companion. The close button shows
 * from the start when the ad is closable, once the skip offset has passed, or at completion.
 */
@SuppressLint("ViewConstructor")
public class VastVideoAdPlayerView extends BaseVastPlayerView<VideoAdPlayerViewListener>
        implements ButtonPanelView.OnPlayClickListener, ButtonPanelView.OnReplayClickListener,
        ButtonPanelView.OnInfoClickListener, ButtonPanelView.OnCloseClickListener,
        IconView.Listener, CompanionView.Listener {

    private final FrameLayout container;
    private final ProgressBar progressBar;
    private final ButtonPanelView buttonPanelView;
    private final IconView iconView;
    private final CompanionView companionView;

    /**
     * Set after construction by setListener. Every use is null-checked, so events that come before
     * it are only tracked.
     */
    private VideoAdPlayerViewListener listener;
    /**
     * Limits the creativeView report and onStarted to the first Playing state, so a resume or a
     * replay does not repeat them.
     */
    private boolean started;
    /**
     * True once the close button is available: from the start when closeButtonEnabled is set,
     * otherwise from the first progress update past the skip offset, after which the check stops.
     */
    private boolean skippable;

    private VastVideoAdPlayerView(@NonNull Context context, @NonNull VastModel vastModel,
                                  @NonNull VastPlayer vastPlayer, @NonNull EventTracker eventTracker,
                                  boolean closeButtonEnabled) {
        super(context, vastModel, vastPlayer, eventTracker);
        setId(R.id.avo_video_vast_player_view);
        setBackgroundColor(Color.BLACK);

        // The surface is handed to the player before it is added to the layout; the player renders
        // the video into it.
        final SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.setId(R.id.avo_video_vast_surface);
        vastPlayer.setSurfaceView(surfaceView);

        container = new FrameLayout(context);
        addView(container, new RelativeLayoutParams()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .addRule(RelativeLayout.CENTER_IN_PARENT).build());
        container.addView(surfaceView, new FrameLayoutParams()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.CENTER).build());
        // buttonPanelView is read only when a tap happens, and by then the constructor has
        // assigned it.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonPanelView.show();
            }
        });

        // The spinner shows from the start and is hidden by the first Playing state.
        progressBar = new ProgressBar(context);
        progressBar.setId(R.id.avo_video_vast_progress_view);
        addView(progressBar, new RelativeLayoutParams()
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .addRule(RelativeLayout.CENTER_IN_PARENT).build());

        // When the ad is closable, the panel's close button is enabled at once and no skip offset
        // is waited for.
        skippable = closeButtonEnabled;
        buttonPanelView = new ButtonPanelView.Builder()
                .setMediaModel(vastModel.mediaModel)
                .setCloseEnabled(closeButtonEnabled)
                .setPlayClickListener(this)
                .setReplayClickListener(this)
                .setInfoClickListener(this)
                .setCloseClickListener(this)
                .build(context);
        buttonPanelView.setId(R.id.avo_video_vast_button_panel_view);
        addView(buttonPanelView, new RelativeLayoutParams()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM).build());

        // A null result leaves out the icon. Otherwise the icon starts invisible, and
        // adjustVisibility decides from the playback progress when it shows.
        iconView = new IconView.Builder().setIconModel(vastModel.iconModel).setListener(this).build(context);
        if (iconView != null) {
            iconView.setVisibility(INVISIBLE);
            addView(iconView, new RelativeLayoutParams()
                    .setWidth(iconView.getTargetWidth()).setHeight(iconView.getTargetHeight())
                    .addRule(RelativeLayout.ALIGN_PARENT_TOP).addRule(RelativeLayout.ALIGN_PARENT_LEFT).build());
        }

        // The companion covers the whole view but stays invisible until the video completes; a
        // replay hides it again.
        companionView = new CompanionView.Builder().setCompanionModel(vastModel.companionModel)
                .setListener(this).build(context);
        if (companionView != null) {
            companionView.setVisibility(INVISIBLE);
            addView(companionView, new RelativeLayoutParams()
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .build());
        }
    }

    /**
     * Resizing the container, which stays centred, gives the video the requested size while the
     * black background fills the rest.
     */
    @Override
    protected void onAdjustVideoSurfaceSize(int width, int height) {
        container.setLayoutParams(new RelativeLayoutParams()
                .setWidth(width).setHeight(height)
                .addRule(RelativeLayout.CENTER_IN_PARENT).build());
    }

    @Override
    public void setListener(VideoAdPlayerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty URLs are ignored. NEW_TASK lets a non-activity context start the viewer, and a
     * URL that no app can open is only logged.
     */
    private void openLandingPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            VASTLog.e("Cannot open " + url);
        }
    }

    // player states and progress

    @Override
    public void onVideoProgressChanged(long progress, long duration) {
        super.onVideoProgressChanged(progress, duration);
        if (iconView != null) {
            iconView.adjustVisibility(progress);
        }
        // The media model decides from the duration and progress whether the skip offset has
        // passed. The first time it says yes, the panel gets its close button and the check stops.
        if (!skippable && getVastModel() != null && getVastModel().mediaModel.isSkippable(duration, progress)) {
            skippable = true;
            buttonPanelView.skippable();
        }
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Playing state) {
        super.proceed(state);
        // Every Playing state, including resume and replay, hides the spinner and sets the panel
        // to its playing look.
        progressBar.setVisibility(GONE);
        buttonPanelView.playing();
        if (!started) {
            started = true;
            // creativeView carries the player's position and duration at the first Playing state.
            eventTracker.creativeView(vastPlayer.getCurrentPosition(), vastPlayer.getDuration());
            if (listener != null) {
                listener.onStarted();
            }
        }
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Paused state) {
        super.proceed(state);
        buttonPanelView.paused();
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Completed state) {
        super.proceed(state);
        // The companion is shown and its impression reported only when one was built; the listener
        // hears of completion either way.
        buttonPanelView.completed();
        if (companionView != null) {
            companionView.show();
            eventTracker.companionImpression();
        }
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Error state) {
        super.proceed(state);
        // The listener's onError is where the ad is ended; VastActivity finishes on it.
        if (listener != null) {
            listener.onError();
        }
    }

    // buttons

    @Override
    public void onPauseClicked() {
        // Button commands go straight to the player, and the resulting state comes back through
        // proceed to update the panel.
        vastPlayer.pause();
    }

    @Override
    public void onPlayClicked() {
        vastPlayer.start();
    }

    @Override
    public void onReplayClicked() {
        // The companion is hidden first so the replayed video can be seen. started stays true, so
        // creativeView and onStarted are not repeated.
        if (companionView != null) {
            companionView.hide();
        }
        vastPlayer.replay();
    }

    @Override
    public void onInfoClicked(String landingPageUrl) {
        // The click is tracked before the page opens, and the listener hears of it even when the
        // URL is empty and nothing opens.
        eventTracker.click(vastPlayer.getCurrentPosition(), vastPlayer.getDuration());
        openLandingPage(landingPageUrl);
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onCloseClicked() {
        // Closing before the end also counts as a skip. For example, position 3000 of duration
        // 15000 reports both skip and close, while a position not below the duration reports only
        // close.
        if (vastPlayer.getCurrentPosition() < vastPlayer.getDuration()) {
            eventTracker.skip(vastPlayer.getCurrentPosition(), vastPlayer.getDuration());
        }
        eventTracker.close(vastPlayer.getCurrentPosition(), vastPlayer.getDuration());
        if (listener != null) {
            listener.onClosed();
        }
    }

    // icon and companion

    @Override
    public void iconClicked(String landingUrl) {
        // Icon clicks are tracked and open the page, but unlike the info button and the companion
        // they do not reach the listener.
        eventTracker.iconClick();
        openLandingPage(landingUrl);
    }

    @Override
    public void iconShown() {
        eventTracker.iconImpression();
    }

    @Override
    public void companionClicked(String landingUrl) {
        eventTracker.companionClick();
        openLandingPage(landingUrl);
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void failedToLoadCompanion() {
        // Hides the companion whose load failed, leaving the completed video and its panel in
        // view.
        companionView.hide();
    }

    /**
     * Adds the close-button flag to the base builder. create receives the context, model, player
     * and tracker that the base builder holds, and self returns this for chaining.
     */
    public static class Builder extends BaseVastPlayerView.Builder<Builder, VastVideoAdPlayerView> {

        /**
         * False by default, which leaves the close button to the skip offset.
         */
        private boolean closeButtonEnabled;

        public Builder setCloseButtonEnabled(boolean closeButtonEnabled) {
            this.closeButtonEnabled = closeButtonEnabled;
            return this;
        }

        @NonNull
        @Override
        protected VastVideoAdPlayerView create(@NonNull Context context, @NonNull VastModel vastModel,
                                               @NonNull VastPlayer vastPlayer, @NonNull EventTracker eventTracker) {
            return new VastVideoAdPlayerView(context, vastModel, vastPlayer, eventTracker, closeButtonEnabled);
        }

        @NonNull
        @Override
        protected Builder self() {
            return this;
        }
    }
}
