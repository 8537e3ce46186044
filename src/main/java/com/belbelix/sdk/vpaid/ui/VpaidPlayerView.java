/*
 * Hosts a VPAID ad inside a frame layout and drives a VpaidPlayer from Android view, activity and
 * visibility events. On attach it registers lifecycle callbacks and subscribes the event tracker
 * to the JavaScript interface. It then creates a visibility tracker, hands itself to the player as
 * content view and state listener, prepares the player and shows a centered progress bar. Player
 * state codes flow back through onStateChange, which issues the init and start calls and reports
 * close, completion or error to the VideoAdPlayerViewListener. Detaching runs clear, which tears
 * down the tracker, callbacks, interface and player.
 */
package com.belbelix.sdk.vpaid.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belbelix.sdk.mediation.HierarchyVisibilityChecker;
import com.belbelix.sdk.mediation.ViewVisibilityTracker;
import com.belbelix.sdk.mediation.VisibilityChecker;
import com.belbelix.sdk.mediation.VisibilityOptions;
import com.belbelix.sdk.utils.ContextUtils;
import com.belbelix.sdk.vast.VideoAdPlayerViewListener;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VideoPlayerViewProxy;
import com.belbelix.sdk.vast.util.VASTLog;
import com.belbelix.sdk.vpaid.CreativeParams;
import com.belbelix.sdk.vpaid.VpaidEventTrackerWrapper;
import com.belbelix.sdk.vpaid.VpaidJavascriptInterface;
import com.belbelix.sdk.vpaid.listeners.PlayerStateListener;
import com.belbelix.sdk.vpaid.listeners.ViewModeChangeListener;
import com.belbelix.sdk.vpaid.player.VpaidPlayer;
import com.belbelix.sdk.vpaid.ui.listeners.PauseResumeLifecycleCallbacksListener;

@SuppressLint("ViewConstructor")
public class VpaidPlayerView extends FrameLayout implements ViewVisibilityTracker.Listener, VideoPlayerViewProxy<VideoAdPlayerViewListener>, PlayerStateListener, ViewModeChangeListener, PauseResumeLifecycleCallbacksListener {

    /**
     * Object literal text that is placed unquoted into initAd as the environment argument. It
     * looks up the slot and video slot elements by id in the document where the script runs.
     */
    private static final String ENVIRONMENT_VARS = "{ slot: document.getElementById('avosdk-slot'), videoSlot: document.getElementById('avosdk-videoslot'), videoSlotCanAutoPlay: true }";
    /**
     * Sent as the bitrate argument of every initAd call from this view, and no other value is
     * used.
     */
    private static final int DEFAULT_BITRATE = 720;

    /**
     * Shared by all instances and passed to ViewVisibilityTracker.from on each attach.
     */
    private static final VisibilityOptions VISIBILITY_OPTIONS = new VisibilityOptions(50);
    private static final VisibilityChecker VISIBILITY_CHECKER = new HierarchyVisibilityChecker();

    /**
     * Passed to both initAd and resizeAd. Nothing in this class reassigns it, so it keeps its
     * initial value.
     */
    private String viewMode = "fullscreen";

    /**
     * Created on attach and nulled by destroyVisibilityTracker. It is null before attach, after
     * clear, or when creation failed, which is why the pause and resume paths check it.
     */
    private ViewVisibilityTracker visibilityTracker;
    private VideoAdPlayerViewListener listener;

    private final ProgressBar progressBar;
    private final VpaidEventTrackerWrapper eventTracker;
    private final VpaidJavascriptInterface vpaidJavascriptInterface;
    protected final VastModel vastModel;
    private VpaidPlayer vpaidPlayer;
    /**
     * May be null. The register and unregister helpers then do nothing, so pause and resume come
     * only from visibility changes.
     */
    private final SimpleActivityCallbacks lifecycleCallbacks;

    /**
     * Package-private. Callers elsewhere use Builder, which refuses to build when a required part
     * is missing.
     */
    VpaidPlayerView(@NonNull final Context context,
                    @NonNull final VastModel vastModel,
                    @NonNull final VpaidEventTrackerWrapper eventTracker,
                    @NonNull final VpaidPlayer player,
                    @NonNull final VpaidJavascriptInterface vpaidJavascriptInterface,
                    @NonNull final ProgressBar progressBar,
                    final SimpleActivityCallbacks activityCallbacks) {
        super(context);
        this.vastModel = vastModel;
        this.eventTracker = eventTracker;
        this.vpaidPlayer = player;
        this.vpaidJavascriptInterface = vpaidJavascriptInterface;
        this.progressBar = progressBar;
        this.lifecycleCallbacks = activityCallbacks;
    }

    /**
     * Destroys the tracker before detaching its listener, then drops the reference so a second
     * call is a no-op.
     */
    private void destroyVisibilityTracker() {
        if (visibilityTracker != null) {
            visibilityTracker.destroy();
            visibilityTracker.setListener(null);
            visibilityTracker = null;
        }
    }

    /**
     * Registers on the Application, so the callbacks object sees every activity's events and
     * filters them itself. Nothing happens when the context does not resolve to an activity.
     */
    private void registerActivityLifecycleCallbacks() {

        if (lifecycleCallbacks == null) {
            return;
        }
        final Activity activity = ContextUtils.getActivity(getContext());
        if (activity != null) {
            lifecycleCallbacks.setPauseResumeLifecycleCallbacksListener(this);
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Mirrors registration. The listener is cleared before unregistering, so the callbacks object
     * keeps no reference to this view.
     */
    private void unregisterActivityLifecycleCallbacks() {

        if (lifecycleCallbacks == null) {
            return;
        }
        final Activity activity = ContextUtils.getActivity(getContext());
        if (activity != null) {
            lifecycleCallbacks.setPauseResumeLifecycleCallbacksListener(null);
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    // VideoPlayerViewProxy

    @Override
    public void clear() {
        // Stops the visibility and lifecycle sources first, so no pause or resume call reaches the
        // player after it is destroyed.
        destroyVisibilityTracker();
        unregisterActivityLifecycleCallbacks();
        vpaidJavascriptInterface.clear();
        vpaidPlayer.destroy();
    }

    @Override
    public ViewGroup getPlayerView() {
        return this;
    }

    // lifecycle active state

    @Override
    public void onActivityPaused() {
        // Pausing the player alone is not enough. The tracker is stopped too, otherwise a
        // visibility change while the activity is paused could reach onViewVisible and call
        // resumeAd.
        vpaidPlayer.pauseAd();
        if (visibilityTracker != null) {
            visibilityTracker.stop();
        }
    }

    @Override
    public void onActivityResumed() {
        // Resumes playback without checking whether the view is currently visible.
        vpaidPlayer.resumeAd();
        if (visibilityTracker != null) {
            visibilityTracker.resume();
        }
    }

    // view state

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerActivityLifecycleCallbacks();
        eventTracker.subscribe(vpaidJavascriptInterface);
        // Returns null when the view cannot reach its root's ViewTreeObserver. The attach then
        // stops early with onError, and the player is never prepared. The callbacks and
        // subscription made above are still undone later by clear on detach.
        visibilityTracker = ViewVisibilityTracker.from(this, VISIBILITY_OPTIONS, VISIBILITY_CHECKER);

        if (visibilityTracker == null) {
            if (listener != null) {
                listener.onError();
            }
            VASTLog.w("Couldn't play ad. Player View has no access to root's ViewTreeObserver");
            return;
        }

        // The listener, state listener and content view are all set before prepare, so whatever
        // prepare triggers already has them.
        visibilityTracker.setListener(this);
        vpaidPlayer.setPlayerStateListener(this);
        vpaidPlayer.setContentView(this);
        vpaidPlayer.prepare(vpaidJavascriptInterface);

        // add progress bar
        final LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Stays visible until state 4, when a posted runnable hides it.
        addView(progressBar, params);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forwards each new size to the ad, together with the current viewMode.
        vpaidPlayer.resizeAd(w, h, viewMode);
    }

    // PlayerStateListener

    @Override
    public void onStateChange(int state) {
        // State codes come from the player. Only the cases below act; any other code falls to
        // default and is ignored.
        switch (state) {
            case 2: {
                // Yields null when either the media model or its ad parameters are missing,
                // otherwise their VPAID creative data string.
                final String creativeData = (vastModel.mediaModel == null) ? null : (vastModel.mediaModel.adParameters == null) ? null : vastModel.mediaModel.adParameters.toVpaidCreativeData();
                // Uses the view's current width and height, so a view not yet laid out sends 0 by
                // 0.
                vpaidPlayer.initAd(new CreativeParams(getWidth(), getHeight(), viewMode, DEFAULT_BITRATE, creativeData, ENVIRONMENT_VARS));
                break;
            }
            case 4: {
                vpaidPlayer.startAd();
                // Posted to the view's message queue, so the visibility change runs on the UI
                // thread even when the state arrives from another thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                break;

            }
            // Codes 7 and 8 both map to onClosed. In every case the listener call is skipped when
            // no listener is set.
            case 7:
            case 8: {
                if (listener != null) {
                    listener.onClosed();
                }
                break;
            }
            case 9: {
                if (listener != null) {
                    listener.onCompleted();
                }
                break;
            }
            case -1: {
                if (listener != null) {
                    listener.onError();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setListener(VideoAdPlayerViewListener listener) {
        // May be set before or after attach. An attach failure that happens before it is set is
        // only logged.
        this.listener = listener;
    }

    // ViewVisibilityTracker.Listener visibility changes

    @Override
    public void onViewInvisible(View view) {
        // immediate pause
        vpaidPlayer.pauseAd();
    }

    @Override
    public void onViewVisible(View view) {
        // immediate resume
        vpaidPlayer.resumeAd();
    }

    @Override
    public void onViewModeChange(String viewMode) {
    }

    /**
     * Collects the view's parts. build logs an error and returns null unless the model, event
     * tracker, player, JavaScript interface and progress bar are all set; lifecycle callbacks may
     * stay unset.
     */
    public static class Builder {

        private VastModel vastModel;
        private VpaidEventTrackerWrapper eventTracker;
        private VpaidPlayer vpaidPlayer;
        private VpaidJavascriptInterface vpaidJavascriptInterface;
        private ProgressBar progressBar;
        private SimpleActivityCallbacks lifecycleCallbacks;

        public VpaidPlayerView build(final Context context) {

            if (vastModel != null
                    && vpaidPlayer != null
                    && eventTracker != null
                    && vpaidJavascriptInterface != null
                    && progressBar != null) {
                return new VpaidPlayerView(context, vastModel, eventTracker, vpaidPlayer, vpaidJavascriptInterface, progressBar,lifecycleCallbacks);
            }
            VASTLog.e("Unable to create VPAID Player view");
            return null;

        }

        public Builder setVastModel(@NonNull final VastModel vastModel) {
            this.vastModel = vastModel;
            return this;
        }

        public Builder setEventTracker(@NonNull final VpaidEventTrackerWrapper eventTracker) {
            this.eventTracker = eventTracker;
            return this;
        }

        public Builder setVpaidPlayer(@NonNull final VpaidPlayer vpaidPlayer) {
            this.vpaidPlayer = vpaidPlayer;
            return this;
        }

        public Builder setVpaidJavascriptInterface(@NonNull final VpaidJavascriptInterface vpaidJavascriptInterface) {
            this.vpaidJavascriptInterface = vpaidJavascriptInterface;
            return this;
        }

        public Builder setProgressBar(@NonNull final ProgressBar progressBar) {
            this.progressBar = progressBar;
            return this;
        }

        /**
         * Optional for build. When it is never set, the view skips activity lifecycle
         * registration.
         */
        public Builder setLifecycleCallbacks(@NonNull final SimpleActivityCallbacks lifecycleCallbacks) {
            this.lifecycleCallbacks = lifecycleCallbacks;
            return this;
        }
    }

}
