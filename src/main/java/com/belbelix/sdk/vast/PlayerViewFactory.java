package com.belbelix.sdk.vast;

import android.content.Context;

import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VideoPlayerViewProxy;

/**
 * Creates the player view that plays a VastModel.
 */
public interface PlayerViewFactory {

    VideoPlayerViewProxy createVideoPlayerView(Context context, VastModel vastModel, boolean muteOnLoad);
}
