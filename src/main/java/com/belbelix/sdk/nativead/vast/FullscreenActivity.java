/*
 * Plays a VAST ad in its own full-screen activity, taking the model from the shared
 * FullscreenState. start subscribes a callback and launches the activity with a start position and
 * volume. Player events from the activity go out through VastEventReceiver, and
 * VastEventReceiverCallback maps them onto the caller's FullscreenCallback. On a configuration
 * change the model and subscription are kept. On a final destroy FullscreenState is cleared and
 * the receiver is unsubscribed.
 */
package com.belbelix.sdk.nativead.vast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belbelix.sdk.nativead.listeners.NativeAdVastPlayerViewListener;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VastEventReceiver;
import com.belbelix.sdk.vast.player.VastPlayer;
import com.belbelix.sdk.vast.player.tracking.EventTracker;

public class FullscreenActivity
        extends android.app.Activity
        implements NativeAdVastPlayerViewListener {

    private static final String EXTRA_POSITION_MILLIS = "com.belbelix.sdk.nativead.vast.extra.POSITION_MILLIS";

    private static final String EXTRA_VOLUME = "com.belbelix.sdk.nativead.vast.extra.VOLUME";

    @Nullable
    private NativeVastPlayerView vastPlayerView;

    /**
     * The callback is subscribed before the activity is launched, so events the new activity sends
     * have a subscriber. FullscreenState's In must already hold the model, or onCreate shows
     * nothing.
     */
    static void start(final Activity activity,
                      final long positionMillis,
                      final float volume,
                      final FullscreenCallback fullscreenCallback) {
        VastEventReceiver.subscribe(new VastEventReceiverCallback(fullscreenCallback));

        // With SINGLE_TOP, starting it while it is already on top reuses that instance instead of
        // stacking a second one.
        activity.startActivity(new Intent(activity, FullscreenActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_POSITION_MILLIS, positionMillis)
                .putExtra(EXTRA_VOLUME, volume));
    }

    @Override
    public void onClick() {
        VastEventReceiver.sendClicked(this);
    }

    @Override
    public void onCompleted() {
        VastEventReceiver.sendCompleted(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FullscreenState.In fullscreenIn = FullscreenState.getInstance().getIn();
        // With no model stored, the activity stays blank with no player view, and onDestroy has
        // nothing to clear.
        if (fullscreenIn == null) {
            return;
        }

        final VastModel vastModel = fullscreenIn.vastModel;
        final Intent intent = getIntent();
        // Recreated, as after a rotation, playback goes on from the state that the player stored
        // on pause; the launch extras hold only where it began.
        final FullscreenState.Out out = savedInstanceState != null
                ? FullscreenState.getInstance().getOut()
                : null;

        vastPlayerView = new NativeVastPlayerView.Builder()
                .setVastPlayer(VastPlayer.buildDefault(this))
                .setTracker(EventTracker.buildDefault(vastModel))
                .setVastModel(vastModel)
                .setPlaybackState(out != null
                        ? new PlaybackState(out.position, out.volume)
                        : new PlaybackState(
                        intent.getLongExtra(EXTRA_POSITION_MILLIS, 0),
                        intent.getFloatExtra(EXTRA_VOLUME, 0)))
                .build(this);
        if (vastPlayerView != null) {
            vastPlayerView.setListener(this);
            setContentView(vastPlayerView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (vastPlayerView != null) {
            vastPlayerView.clear();
            vastPlayerView.setListener(null);
        }

        // On a rotation the activity is recreated, so the stored In and the subscription are left
        // in place for the new instance. Only a real finish clears them.
        if (isChangingConfigurations()) {
            return;
        }

        FullscreenState.getInstance().setIn(null);
        VastEventReceiver.unsubscribe();
    }

    @Override
    public void onError() {
        VastEventReceiver.sendError(this);
    }

    @Override
    public void onStarted() {
        VastEventReceiver.sendStarted(this);
    }

    private static class VastEventReceiverCallback implements VastEventReceiver.Callback {

        private final FullscreenCallback callback;

        private VastEventReceiverCallback(final FullscreenCallback callback) {
            this.callback = callback;
        }

        @Override
        public void clicked() {
            callback.onClick();
        }

        /**
         * A close event is not forwarded; FullscreenCallback receives only click, completion,
         * error and start.
         */
        @Override
        public void closed() {
            // no op
        }

        @Override
        public void completed() {
            callback.onCompleted();
        }

        @Override
        public void error() {
            callback.onError();
        }

        @Override
        public void started() {
            callback.onStarted();
        }
    }
}
