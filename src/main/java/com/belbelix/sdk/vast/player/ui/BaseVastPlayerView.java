/*
 * Binds a VastPlayer to an Android view and turns player callbacks into tracking events. When the
 * view is attached to a window, it registers itself as the player's state, size and progress
 * listener. It also hooks activity lifecycle callbacks and asks a UriExtractor for the media Uri,
 * which it hands to the player. Size reports set an aspect ratio that subclasses apply through
 * onAdjustVideoSurfaceSize, and progress reports become quartile events. State changes become
 * impression, pause, resume, complete and error events, and after the Prepared state a visibility
 * tracker starts and pauses the player as the view leaves and re-enters view. Detaching tears all
 * of this down.
 */
package com.belbelix.sdk.vast.player.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belbelix.sdk.mediation.HierarchyVisibilityChecker;
import com.belbelix.sdk.mediation.ViewVisibilityTracker;
import com.belbelix.sdk.mediation.VisibilityChecker;
import com.belbelix.sdk.mediation.VisibilityOptions;
import com.belbelix.sdk.utils.ContextUtils;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VastPlayer;
import com.belbelix.sdk.vast.player.VastPlayerState;
import com.belbelix.sdk.vast.player.VideoPlayerViewProxy;
import com.belbelix.sdk.vast.player.tracking.EventTracker;

/**
 * This class represents a skeletal operation of {@link VideoPlayerViewProxy} for {@link VastPlayer}
 * and provides template methods for implement a representation of VastPlayer.
 *
 * @param <T> a type of player interface object
 */
public abstract class BaseVastPlayerView<T> extends RelativeLayout
        implements ViewVisibilityTracker.Listener,
                   VastPlayer.StateChangeListener,
                   VastPlayer.VideoProgressChangeListener,
                   VastPlayer.VideoSizeChangeListener,
                   VideoPlayerViewProxy<T>,
                   UriExtractor.Listener {

    @NonNull
    private static final VisibilityChecker VISIBILITY_CHECKER = new HierarchyVisibilityChecker();

    @NonNull
    private static final VisibilityOptions VISIBILITY_OPTIONS =
            new VisibilityOptions(50);

    @NonNull
    protected final EventTracker eventTracker;

    @NonNull
    protected final VastPlayer vastPlayer;

    @NonNull
    private final UriExtractor uriExtractor;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private ViewVisibilityTracker visibilityTracker;

    /**
     * Video height divided by width, set from onVideoSizeChanged; it stays zero until the first
     * size report, which keeps calculateVideoSurfaceSize from acting.
     */
    private double videoAspectRatio;

    /**
     * The vastModel is held only by the UriExtractor and is read back through getVastModel.
     */
    protected BaseVastPlayerView(@NonNull Context context, @NonNull VastModel vastModel,
            @NonNull VastPlayer vastPlayer, @NonNull EventTracker eventTracker) {
        super(context);
        this.eventTracker = eventTracker;
        this.vastPlayer = vastPlayer;
        this.uriExtractor = new UriExtractor(vastModel);
    }

    /**
     * This method calculates the size of the video surface by video ratio
     * and the size of this view.
     */
    private void calculateVideoSurfaceSize() {
        if (videoAspectRatio <= 0.0) {
            return;
        }

        // The base size comes from the display metrics by default, not from this view's measured
        // size; subclasses can override both getters.
        int width = getBaseWidth();
        int height = getBaseHeight();

        int videoWidth;
        int videoHeight;

        // Picks the fit that keeps the aspect ratio inside the base size. For a 1080x1920 base and
        // a 1280x720 video the ratio is 0.5625, so 1080*0.5625 = 607 fits under 1920 and the
        // surface is 1080x607. For a 1920x1080 base, 1920*0.5625 = 1080 is not below 1080, so the
        // else branch gives 1080/0.5625 = 1920 by 1080.
        if (height > (int) (width * videoAspectRatio)) {
            videoWidth = width;
            videoHeight = (int) (width * videoAspectRatio);
        } else {
            videoWidth = (int) (height / videoAspectRatio);
            videoHeight = height;
        }

        onAdjustVideoSurfaceSize(videoWidth, videoHeight);
    }

    /**
     * Clean usages for {@link #visibilityTracker}.
     */
    private void cleanVisibilityTracker() {
        // Read into a local so the field can be cleared after the tracker is destroyed; this runs
        // both before a new tracker is made and from clear.
        @Nullable ViewVisibilityTracker visibilityTracker = this.visibilityTracker;
        if (visibilityTracker != null) {
            visibilityTracker.destroy();
            visibilityTracker.setListener(null);
            this.visibilityTracker = null;
        }
    }

    private void registerActivityLifecycleCallbacks() {
        @Nullable Activity activity = ContextUtils.getActivity(getContext());
        if (activity != null) {
            // The wrapper is kept in lifecycleCallbacks so that
            // unregisterActivityLifecycleCallbacks removes the same instance; if the context
            // yields no Activity, nothing is registered.
            activity.getApplication()
                    .registerActivityLifecycleCallbacks(
                            lifecycleCallbacks = new DefaultActivityCallbacks(
                                    getLifecycleCallbacks()));
        }
    }

    private void unregisterActivityLifecycleCallbacks() {
        @Nullable Activity activity = ContextUtils.getActivity(getContext());
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(
                    lifecycleCallbacks);
        }
    }

    // Contract of VideoPlayerViewProxy

    @Override
    public void clear() {
        // Reached both on detach and through the proxy contract; the tracker is dropped before the
        // player it drives is released.
        cleanVisibilityTracker();
        vastPlayer.release();
    }

    /**
     * Gets current base height of device to draw view.
     *
     * @return display metrics height.
     */
    protected int getBaseHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Gets current base width of device to draw view.
     *
     * @return display metrics width.
     */
    protected int getBaseWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Hook for subclasses: any callbacks returned here are wrapped by DefaultActivityCallbacks and
     * receive every activity pause and resume before this view's own handling.
     */
    @Nullable
    protected Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return null;
    }

    @NonNull
    @Override
    public final ViewGroup getPlayerView() {
        return this;
    }

    @Nullable
    protected VastModel getVastModel() {
        return uriExtractor.getVastModel();
    }

    /**
     * Identity check against the Activity found from this view's context, so lifecycle events from
     * other activities of the same application are ignored.
     */
    @CallSuper
    protected boolean isTargetActivity(@NonNull Activity activity) {
        return activity == ContextUtils.getActivity(getContext());
    }

    /**
     * This method adjusts resize video player by aspect ratio.
     *
     * @param width new width of player
     * @param height new height of player
     */
    protected abstract void onAdjustVideoSurfaceSize(int width, int height);

    @CallSuper
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are set before the Uri is requested, so the player already reports to this
        // view by the time onUriReady hands it a source.
        registerActivityLifecycleCallbacks();
        vastPlayer.setStateChangeListener(this);
        vastPlayer.setVideoSizeChangeListener(this);
        vastPlayer.setProgressChangeListener(this);
        uriExtractor.setListener(this);
        // The result arrives through a posted main-thread message, so onUriReady runs after this
        // method returns, with a null Uri when no media is available.
        uriExtractor.getUriAsync(); // callback on main thread
    }

    @CallSuper
    @Override
    protected void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A change of orientation or screen size alters the display metrics, so the surface is
        // refitted with the stored ratio.
        calculateVideoSurfaceSize();
    }

    @CallSuper
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the registration made in onAttachedToWindow; clear then destroys the visibility
        // tracker and releases the player.
        unregisterActivityLifecycleCallbacks();
        clear();
    }

    // Contract of UriExtractor.Listener

    @Override
    @CallSuper
    public void onUriReady(@Nullable Uri uri) {
        vastPlayer.setUri(uri);
    }

    // Contract of VastPlayer.VideoProgressChangeListener

    @Override
    @CallSuper
    public void onVideoProgressChanged(long progress, long duration) {
        // Progress is mapped to a quartile by multiplying the played fraction by 4 and truncating:
        // 7000 of 20000 ms gives 1.4, so quartile 1 and firstQuartile. Negative progress or a
        // non-positive duration is skipped, which also avoids dividing by zero. Progress at or
        // past the duration yields 4 or more and sends only the progress event.
        if (progress >= 0 && duration > 0) {
            final float percentage = ((float) progress / duration) * 4;
            final int quartile = (int) percentage;

            eventTracker.progress(progress, duration);

            // Each progress report inside a quartile calls the matching tracker method again with
            // the current position; start is sent for every report in the first quarter.
            if (quartile == 0) {
                eventTracker.start(progress, duration);
            } else if (quartile == 1) {
                eventTracker.firstQuartile(progress, duration);
            } else if (quartile == 2) {
                eventTracker.midPoint(progress, duration);
            } else if (quartile == 3) {
                eventTracker.thirdQuartile(progress, duration);
            }
        }
    }

    // Contract of VastPlayer.VideoSizeChangeListener

    @Override
    @CallSuper
    public void onVideoSizeChanged(int width, int height) {
        // Stored as height over width, so 1280x720 gives 0.5625, and the surface is refitted at
        // once.
        videoAspectRatio = (double) height / (double) width;
        calculateVideoSurfaceSize();
    }

    // Contract of ViewVisibilityTracker.Listener

    @Override
    @CallSuper
    public void onViewInvisible(@NonNull View view) {
        // Reached through VisibilityTrackerListenerDecorator, which drops a repeat of the same
        // visibility report, so pause and start are issued only on a change.
        vastPlayer.pause();
    }

    @Override
    @CallSuper
    public void onViewVisible(@NonNull View view) {
        vastPlayer.start();
    }

    // Contract of VastPlayer.StateChangeListener

    @Override
    public void proceed(@NonNull VastPlayerState.Completed state) {
        // complete
        eventTracker.complete(vastPlayer.getCurrentPosition(), vastPlayer.getDuration());
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Error state) {
        eventTracker.error(state.vastCode);
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Loading state) {
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Paused state) {
        // pause
        eventTracker.pause(vastPlayer.getCurrentPosition(), vastPlayer.getDuration());
    }

    @Override
    public void proceed(@NonNull VastPlayerState.Playing state) {
        // started/resumed
        if (state.resuming) {
            // The resuming flag separates a restart after a pause, tracked as resume, from first
            // playback, tracked as impression.
            eventTracker.resume(vastPlayer.getCurrentPosition(), vastPlayer.getDuration());
        } else {
            eventTracker.impression(vastPlayer.getCurrentPosition(), vastPlayer.getDuration());
        }
    }

    /**
     * Durations are compared in whole seconds after rounding: 15400 ms against an expected 15000
     * ms passes (15 and 15), while 15600 ms rounds to 16 and reports error 202. Visibility
     * tracking then starts.
     */
    @Override
    public void proceed(@NonNull VastPlayerState.Prepared state) {
        @Nullable VastModel vastModel = getVastModel();

        // video duration does not match
        if (vastModel != null && vastModel.mediaModel != null
                && Math.round(vastPlayer.getDuration() / 1000.0)
                        != Math.round(vastModel.mediaModel.expectedDurationMillis / 1000.0)) {
            // 202	Linear duration in VAST does not match media file duration
            eventTracker.error(202);
        }

        // Each Prepared state replaces any earlier tracker, so two trackers never drive the same
        // player.
        cleanVisibilityTracker();

        // initialize tracker to start observe state (visible or invisible) of View
        visibilityTracker = ViewVisibilityTracker.from(this, VISIBILITY_OPTIONS,
                VISIBILITY_CHECKER);

        // The factory may return null; the player is then neither started nor paused by
        // visibility.
        if (visibilityTracker == null) {
            return;
        }

        // Wrapping in the decorator suppresses repeated visible or invisible calls, so start and
        // pause reach the player only on a change.
        visibilityTracker.setListener(new VisibilityTrackerListenerDecorator(this));
    }

    /**
     * This {@link Builder} allows constructing immutable {@link BaseVastPlayerView} instances.
     *
     * @param <T> a type of {@link BaseVastPlayerView.Builder}
     * @param <R> a type of {@link BaseVastPlayerView}
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public abstract static class Builder<T extends Builder<T, R>, R extends BaseVastPlayerView> {

        private VastPlayer vastPlayer;

        private EventTracker eventTracker;

        private VastModel vastModel;

        protected Builder() {
        }

        // Returns null instead of throwing when the model, player or tracker was not set, or when
        // the model has no media model; otherwise create receives values already checked as
        // non-null.
        @Nullable
        public R build(@NonNull Context context) {
            if (vastModel == null || vastPlayer == null || eventTracker == null ||
                    vastModel.mediaModel == null) {
                return null;
            } else {
                return create(context, vastModel, vastPlayer, eventTracker);
            }
        }

        /**
         * Create new instance after all conditions has fulfilled
         *
         * @param context context passed to {@link #build(Context)}
         * @param vastModel values for view and player
         * @param vastPlayer internal player
         * @param eventTracker tracking of player events
         * @return new instance to build on demand
         */
        @NonNull
        protected abstract R create(@NonNull Context context, @NonNull VastModel vastModel,
                @NonNull VastPlayer vastPlayer, @NonNull EventTracker eventTracker);

        // Subclasses return this, so the setters chain with the concrete builder type.
        @NonNull
        protected abstract T self();

        @NonNull
        public T setTracker(@NonNull EventTracker eventTracker) {
            this.eventTracker = eventTracker;
            return self();
        }

        @NonNull
        public T setVastModel(@NonNull VastModel vastModel) {
            this.vastModel = vastModel;
            return self();
        }

        @NonNull
        public T setVastPlayer(@NonNull VastPlayer vastPlayer) {
            this.vastPlayer = vastPlayer;
            return self();
        }
    }

    /**
     * Delegates callbacks from application to handle event of lifecycle, {@link VastPlayer} and
     * {@link ViewVisibilityTracker}.
     */
    private class DefaultActivityCallbacks extends ActivityLifecycleCallbacksAdapter {

        @Nullable
        private final Application.ActivityLifecycleCallbacks decorated;

        private DefaultActivityCallbacks(@Nullable Application.ActivityLifecycleCallbacks decorated) {
            this.decorated = decorated;
        }

        /**
         * The wrapped subclass callbacks see every activity's pause; only when the hosting
         * activity pauses is the visibility tracker stopped, and onActivityResumed resumes it the
         * same way.
         */
        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (decorated != null) {
                decorated.onActivityPaused(activity);
            }

            if (!isTargetActivity(activity)) {
                return;
            }

            // The tracker is null before the first Prepared state and after clear, so lifecycle
            // events at those times do nothing here.
            if (visibilityTracker != null) {
                visibilityTracker.stop();
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            if (decorated != null) {
                decorated.onActivityResumed(activity);
            }

            if (!isTargetActivity(activity)) {
                return;
            }

            if (visibilityTracker != null) {
                visibilityTracker.resume();
            }
        }
    }
}
