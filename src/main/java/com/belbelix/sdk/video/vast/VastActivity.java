/*
 * Launches a fullscreen video ad and relays its player's events to a caller's Callback. start()
 * parks the callback in a static slot and passes the model and the closable flag as intent extras.
 * onCreate claims the callback, either from the instance retained across a configuration change or
 * from that slot, and then builds the player view through a factory that holds both the VAST and
 * the VPAID factories. Player events arrive through the listener methods: error and close forward
 * to the callback and finish the activity, while start, completion and click only forward.
 */
package com.belbelix.sdk.video.vast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.belbelix.sdk.vast.VideoAdPlayerViewListener;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VideoPlayerViewProxy;
import com.belbelix.sdk.video.VideoAdPlayerViewFactory;
import com.belbelix.sdk.video.vpaid.VpaidVideoAdPlayerViewFactory;

/**
 * Shows a video ad full screen: the VAST or VPAID player view for the model, its events handed
 * to the callback given to start(). The ad closes with the player's close, or the back button
 * when it is closable.
 */
public class VastActivity extends Activity implements VideoAdPlayerViewListener {

    /**
     * Intent extra keys written by start() and read back in onCreate; both sides must use the same
     * strings.
     */
    private static final String EXTRA_VAST_MODEL = "vast_model";

    private static final String EXTRA_CLOSABLE = "closable";

    /**
     * The callback of the ad being shown; one video ad shows at a time.
     */
    private static Callback pendingCallback;

    /**
     * This instance's own callback, separate from pendingCallback, so a later start() only
     * overwrites the static slot. It may be null, and then every forwarding method does nothing.
     */
    private Callback callback;

    private VideoPlayerViewProxy<VideoAdPlayerViewListener> playerView;

    /**
     * Read from the intent, false when the extra is absent. It gates the back button and is passed
     * to the VAST factory to enable the close button from the start.
     */
    private boolean closable;

    public interface Callback {

        void onClick();

        void onClosed();

        void onCompleted();

        void onError();

        void onStarted();
    }

    /**
     * The callback is stored before launching so that onCreate can claim it.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
     */
    public static void start(Context context, VastModel vastModel, boolean closable, Callback callback) {
        pendingCallback = callback;
        context.startActivity(new Intent(context, VastActivity.class)
                .putExtra(EXTRA_VAST_MODEL, vastModel)
                .putExtra(EXTRA_CLOSABLE, closable)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the window is set up before
        // the player view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // After a configuration change, the callback returned by onRetainNonConfigurationInstance
        // comes back here. Only on a first creation is the static slot read, and it is then
        // cleared so the callback is claimed once.
        callback = (Callback) getLastNonConfigurationInstance();
        if (callback == null) {
            callback = pendingCallback;
            pendingCallback = null;
        }
        closable = getIntent().getBooleanExtra(EXTRA_CLOSABLE, false);
        final VastModel vastModel = getIntent().getParcelableExtra(EXTRA_VAST_MODEL);
        // The VAST factory is registered before the VPAID one, and VideoAdPlayerViewFactory
        // decides which of them builds the view. A null model or media model leaves playerView
        // null.
        if (vastModel != null && vastModel.mediaModel != null) {
            playerView = new VideoAdPlayerViewFactory()
                    .setPlayerViewFactory(new VastVideoAdPlayerViewFactory(closable))
                    .setPlayerViewFactory(new VpaidVideoAdPlayerViewFactory())
                    .createVideoPlayerView(this, vastModel, false);
        }
        // A missing model, missing media or a factory result of null ends the ad through onError
        // before any content is set.
        if (playerView == null) {
            onError();
            return;
        }
        playerView.setListener(this);
        setContentView(playerView.getPlayerView());
    }

    /**
     * Hands the callback to the next instance on a configuration change, where onCreate picks it
     * up.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return callback;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back button does nothing unless the ad is closable; when it
        // is, the press takes the same path as the player's close.
        if (closable) {
            onClosed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // playerView is null when onCreate ended in onError.
        if (playerView != null) {
            playerView.clear();
        }
    }

    // VideoAdPlayerViewListener

    @Override
    public void onError() {
        if (callback != null) {
            callback.onError();
        }
        finish();
    }

    @Override
    public void onStarted() {
        if (callback != null) {
            callback.onStarted();
        }
    }

    @Override
    public void onCompleted() {
        if (callback != null) {
            callback.onCompleted();
        }
    }

    @Override
    public void onClick() {
        if (callback != null) {
            callback.onClick();
        }
    }

    @Override
    public void onClosed() {
        if (callback != null) {
            callback.onClosed();
        }
        finish();
    }
}
