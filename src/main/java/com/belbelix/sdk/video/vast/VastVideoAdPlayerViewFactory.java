/*
 * Creates the VAST player view. It builds a default VastPlayer, mutes it when asked, and then
 * wires the player, the model, a default event tracker for that model and the close-button flag
 * into a VastVideoAdPlayerView through its Builder.
 */
package com.belbelix.sdk.video.vast;

import android.content.Context;

import com.belbelix.sdk.vast.PlayerViewFactory;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VastPlayer;
import com.belbelix.sdk.vast.player.VideoPlayerViewProxy;
import com.belbelix.sdk.vast.player.tracking.EventTracker;

/**
 * Creates the fullscreen player view of a VAST video ad.
 */
public class VastVideoAdPlayerViewFactory implements PlayerViewFactory {

    /**
     * Fixed at construction and passed to every view this factory builds; true shows the close
     * button from the start.
     */
    private final boolean closeButtonEnabled;

    public VastVideoAdPlayerViewFactory(boolean closeButtonEnabled) {
        this.closeButtonEnabled = closeButtonEnabled;
    }

    @Override
    public VideoPlayerViewProxy createVideoPlayerView(Context context, VastModel vastModel, boolean muteOnLoad) {
        final VastPlayer vastPlayer = VastPlayer.buildDefault(context);
        // Volume is set to 0 before the view exists, so playback starts silent.
        if (muteOnLoad) {
            vastPlayer.setVolume(0);
        }
        return new VastVideoAdPlayerView.Builder()
                .setCloseButtonEnabled(closeButtonEnabled)
                .setVastModel(vastModel)
                .setVastPlayer(vastPlayer)
                .setTracker(EventTracker.buildDefault(vastModel))
                .build(context);
    }
}
