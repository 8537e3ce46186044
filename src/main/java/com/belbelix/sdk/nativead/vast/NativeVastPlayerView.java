/*
 * Shows a VAST video in a native ad slot, both inline and inside FullscreenActivity. The
 * constructor builds a centred container that holds a SurfaceView or TextureView and a button
 * panel, with a spinner above it. Player states arrive through the proceed overloads, which toggle
 * the spinner and the buttons and pass start, complete and error on to the optional listener.
 * Entering fullscreen stores the model in FullscreenState.In and launches the activity with the
 * current position and volume. Pausing in fullscreen stores FullscreenState.Out, which the inline
 * view reads back and clears when its own activity resumes.
 */
package com.belbelix.sdk.nativead.vast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.nativead.R;
import com.belbelix.sdk.nativead.listeners.NativeAdVastPlayerViewListener;
import com.belbelix.sdk.utils.ContextUtils;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VastPlayer;
import com.belbelix.sdk.vast.player.VastPlayerState;
import com.belbelix.sdk.vast.player.tracking.EventTracker;
import com.belbelix.sdk.vast.player.ui.ActivityLifecycleCallbacksAdapter;
import com.belbelix.sdk.vast.player.ui.BaseVastPlayerView;
import com.belbelix.sdk.vast.player.ui.FrameLayoutParams;
import com.belbelix.sdk.vast.player.ui.RelativeLayoutParams;

/**
 * A {@link BaseVastPlayerView} for native placements
 */
@SuppressLint("ViewConstructor")
public class NativeVastPlayerView extends BaseVastPlayerView<NativeAdVastPlayerViewListener>
        implements View.OnClickListener, ButtonPanelView.OnFullscreenClickListener,
        ButtonPanelView.OnReplayClickListener, ButtonPanelView.OnSoundClickListener, FullscreenCallback {

    /**
     * Every forward checks for null, so events that arrive before setListener are dropped.
     */
    @Nullable
    private NativeAdVastPlayerViewListener listener;

    /**
     * Start position and volume, applied once the player reports Prepared.
     */
    private final PlaybackState playbackState;

    /* holds the surface view or the texture view */
    private final View videoSurface;

    /* in charge of layouting the video and the container according to its aspect ratio */
    private final FrameLayout container;

    /* progress view to be visible while VAST player is loading */
    private final ProgressBar progressBar;

    /* holds interactive buttons */
    private final ButtonPanelView buttonPanelView;

    protected NativeVastPlayerView(@NonNull Context context, @NonNull VastModel vastModel,
                                   @NonNull VastPlayer vastPlayer, @NonNull EventTracker eventTracker,
                                   final @NonNull PlaybackState playbackState) {
        super(context, vastModel, vastPlayer, eventTracker);

        this.playbackState = playbackState;

        // creating and configuring the video surface
        videoSurface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? new SurfaceView(context)
                : new TextureView(context);
        videoSurface.setId(R.id.avo_nativead_vast_surface_view);

        // The player needs a setter that matches the surface type, so the created view is checked
        // again here.
        if (videoSurface instanceof SurfaceView) {
            vastPlayer.setSurfaceView((SurfaceView) videoSurface);
        } else {
            vastPlayer.setTextureView((TextureView) videoSurface);
        }

        // creating and configuring the container
        container = new FrameLayout(context);
        // The container fills this view at first; onAdjustVideoSurfaceSize later gives it an exact
        // width and height.
        addView(container, new RelativeLayoutParams()
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .addRule(RelativeLayout.CENTER_IN_PARENT).build());

        // The video fills the container, so resizing the container is what resizes the video.
        container.addView(videoSurface, new FrameLayoutParams()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.CENTER).build());

        progressBar = new ProgressBar(context);
        progressBar.setId(R.id.avo_nativead_vast_progress_view);
        // The spinner is added to this view, not to the container, so it stays centred whatever
        // size the container gets. Being added after the container, it is drawn above it.
        addView(progressBar, new RelativeLayoutParams()
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .addRule(RelativeLayout.CENTER_IN_PARENT).build());

        // This view handles all three panel actions: fullscreen, replay and sound.
        buttonPanelView = new ButtonPanelView.Builder()
                .setFullscreenClickListener(this)
                .setReplayClickListener(this)
                .setSoundClickListener(this)
                .build(context);
        buttonPanelView.setId(R.id.avo_nativead_vast_button_panel_view);
        // The panel sits inside the container, so it covers the video area rather than the whole
        // view.
        container.addView(buttonPanelView, new FrameLayoutParams()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM).build());
        // INVISIBLE keeps the panel's layout while hiding it until a tap on the video calls
        // show().
        buttonPanelView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getBaseHeight() {
        // Inline, the size is this view's own laid-out size, which the container is fitted into.
        // Fullscreen uses the base class size.
        return isFullscreen() ? super.getBaseHeight() : getHeight();
    }

    /**
     * Same rule as getBaseHeight. Inline, getWidth() is 0 until the first layout pass has run.
     */
    @Override
    protected int getBaseWidth() {
        return isFullscreen() ? super.getBaseWidth() : getWidth();
    }

    /**
     * Keeps the player in step with the host activity and hands position and volume from the
     * fullscreen view to the inline one.
     */
    private class LifecycleCallbacks extends ActivityLifecycleCallbacksAdapter {

        @Override
        public void onActivityPaused(Activity activity) {
            vastPlayer.pause();
            // Only the fullscreen view saves a snapshot, so the inline view can continue from
            // where fullscreen stopped.
            if (isFullscreen()) {
                FullscreenState.getInstance().setOut(new FullscreenState.Out.Builder()
                        .build(vastPlayer));
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

            // Only the inline view restores the snapshot. Clearing it means a later resume does
            // not seek back again.
            if (!isFullscreen()) {
                final FullscreenState.Out out = FullscreenState.getInstance().getOut();
                if (out != null) {
                    vastPlayer.seekTo(out.position);
                    vastPlayer.setVolume(out.volume);
                    // consume fullscreen state out
                    FullscreenState.getInstance().setOut(null);
                }
            }

            // Runs on every resume, whether or not a snapshot was restored.
            vastPlayer.start();
        }
    }

    @Override
    @Nullable
    protected Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        // A new instance is returned on each call.
        return new LifecycleCallbacks();
    }

    @Override
    protected void onAdjustVideoSurfaceSize(int width, int height) {

        // This replaces the layout params entirely, so CENTER_IN_PARENT must be added again or the
        // container would move to the top-left.
        container.setLayoutParams(new RelativeLayoutParams()
                .setHeight(height).setWidth(width)
                .addRule(RelativeLayout.CENTER_IN_PARENT)
                .build());
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * The surface has this listener only from Prepared until the next Loading, so taps during
     * loading show nothing.
     */
    @Override
    public void onClick(View v) {

        buttonPanelView.show();
    }

    @Override
    public void onCompleted() {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onFullscreenOffClicked() {
        // Leaving fullscreen means finishing FullscreenActivity. Inline, or when no activity can
        // be resolved, nothing happens.
        if (!isFullscreen()) {
            return;
        }

        final Activity activity = ContextUtils.getActivity(getContext());
        if (activity == null) {
            return;
        }

        activity.finish();
    }

    @Override
    public void onFullscreenOnClicked() {

        final VastModel vastModel = getVastModel();
        if (vastModel == null) {
            return;
        }

        final Activity activity = ContextUtils.getActivity(getContext());
        if (activity == null) {
            return;
        }

        // The model is stored before the activity starts so the fullscreen side can build its own
        // view from it. The current position and volume travel with the start call.
        FullscreenState.getInstance().setIn(new FullscreenState.In.Builder()
                .build(vastModel));

        FullscreenActivity.start(activity, vastPlayer.getCurrentPosition(),
                vastPlayer.getVolume(), this);
    }

    @Override
    public void onReplayClicked() {
        vastPlayer.replay();
    }

    @Override
    public void onSoundOffClicked() {
        // isSoundOn reads the player's actual volume back, so the button always matches the
        // player. For example, a volume of 0.5 shows as sound off.
        vastPlayer.setVolume(0);
        buttonPanelView.adjustSoundButton(isSoundOn());
    }

    @Override
    public void onSoundOnClicked() {
        vastPlayer.setVolume(1);
        buttonPanelView.adjustSoundButton(isSoundOn());
    }

    @Override
    public void onStarted() {
        if (listener != null) {
            listener.onStarted();
        }
    }

    /**
     * The panel switches to its completed layout before the listener is told.
     */
    @Override
    public void proceed(@NonNull VastPlayerState.Completed completed) {
        super.proceed(completed);

        buttonPanelView.completed(isSoundOn());

        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Error error) {
        super.proceed(error);
        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * The spinner is shown, the panel is hidden and the surface tap listener is detached, so a tap
     * while loading cannot bring up buttons.
     */
    @Override
    public void proceed(@NonNull VastPlayerState.Loading loading) {

        progressBar.setVisibility(View.VISIBLE);

        buttonPanelView.hide();

        videoSurface.setOnClickListener(null);
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Playing playing) {
        super.proceed(playing);

        // GONE rather than INVISIBLE, so the spinner takes no layout space while playing.
        progressBar.setVisibility(View.GONE);

        buttonPanelView.playing(isSoundOn(), isFullscreen());

        if (listener != null) {
            listener.onStarted();
        }
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Prepared prepared) {
        // The stored position and volume are applied before the base handling. With the default
        // state (0, 0), the video starts at position 0 with volume 0, which is muted.
        vastPlayer.seekTo(playbackState.position);
        vastPlayer.setVolume(playbackState.volume);

        videoSurface.setOnClickListener(this);

        super.proceed(prepared);
    }

    @Override
    public void setListener(@NonNull NativeAdVastPlayerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Convenience method to know if app is on fullscreen mode.
     */
    private boolean isFullscreen() {
        // The activity is resolved on every call. It is false when the context yields no activity.
        return ContextUtils.getActivity(getContext()) instanceof FullscreenActivity;
    }

    /**
     * Convenience method to know if sound is at full volume.
     */
    private boolean isSoundOn() {
        // This is an exact comparison with 1, so any lower non-zero volume counts as off.
        return vastPlayer.getVolume() == 1;
    }

    /**
     * A builder class for {@link NativeVastPlayerView}
     */
    public static class Builder extends BaseVastPlayerView.Builder<Builder, NativeVastPlayerView> {

        /**
         * Used when no state was set, so playback starts at 0 and muted.
         */
        private static final PlaybackState DEFAULT_PLAYBACK_STATE = new PlaybackState(0, 0);

        @Nullable
        private PlaybackState playbackState;

        @Override
        @NonNull
        protected Builder self() {
            return this;
        }

        @NonNull
        public Builder setPlaybackState(@NonNull PlaybackState playbackState) {
            this.playbackState = playbackState;
            return this;
        }

        @Override
        @NonNull
        protected NativeVastPlayerView create(@NonNull Context context, @NonNull VastModel vastModel,
                                              @NonNull VastPlayer vastPlayer, @NonNull EventTracker eventTracker) {

            // A missing playback state falls back to the default.
            final NativeVastPlayerView vastPlayerView = new NativeVastPlayerView(context, vastModel,
                    vastPlayer, eventTracker, playbackState == null
                    ? DEFAULT_PLAYBACK_STATE
                    : playbackState);

            // The view gets a fixed id and a transparent background, so only the video and its
            // controls are visible.
            vastPlayerView.setId(R.id.avo_nativead_vast_player_view);
            vastPlayerView.setBackgroundColor(Color.TRANSPARENT);

            return vastPlayerView;
        }
    }
}
