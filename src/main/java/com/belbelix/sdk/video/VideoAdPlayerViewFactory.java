package com.belbelix.sdk.video;

import android.content.Context;

import androidx.annotation.Keep;

import com.belbelix.sdk.vast.PlayerViewFactory;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VideoPlayerViewProxy;
import com.belbelix.sdk.video.vast.VastVideoAdPlayerViewFactory;
import com.belbelix.sdk.video.vpaid.VpaidVideoAdPlayerViewFactory;

/**
 * Wrapper class for injecting player view factories i.e. {@link VastVideoAdPlayerViewFactory} and
 * {@link VpaidVideoAdPlayerViewFactory}.
 */
@Keep
public class VideoAdPlayerViewFactory implements PlayerViewFactory {

    /**
     * Both factories are optional. A missing one causes a fallback, or a null result.
     */
    private VastVideoAdPlayerViewFactory vastFactory;

    private VpaidVideoAdPlayerViewFactory vpaidFactory;

    /**
     * @return true if vast model has vpaid as apiFramework
     */
    private static boolean isVpaid(VastModel vastModel) {
        // Exact, case-sensitive match on "VPAID". A null media model counts as not VPAID.
        return vastModel.mediaModel != null && "VPAID".equals(vastModel.mediaModel.apiFramework);
    }

    /**
     * Creates a player view for the model, using the vpaid factory for vpaid media and the vast
     * factory otherwise.
     *
     * @param context   The context used for creation of the player view
     * @param vastModel The vast model
     * @return the player view, or null if no suitable factory is set
     */
    @Override
    public VideoPlayerViewProxy createVideoPlayerView(
            Context context, VastModel vastModel, boolean muteOnLoad) {
        VideoPlayerViewProxy playerView = null;
        // VPAID media with no vpaid factory falls through to the vast factory.
        if (isVpaid(vastModel) && vpaidFactory != null) {
            playerView = vpaidFactory.createVideoPlayerView(context, vastModel, muteOnLoad);
        } else if (vastFactory != null) {
            playerView = vastFactory.createVideoPlayerView(context, vastModel, muteOnLoad);
        }

        return playerView;
    }

    /**
     * The overload is chosen by static type, so passing null needs a cast to pick one.
     */
    public VideoAdPlayerViewFactory setPlayerViewFactory(VastVideoAdPlayerViewFactory playerViewFactory) {
        this.vastFactory = playerViewFactory;
        return this;
    }

    public VideoAdPlayerViewFactory setPlayerViewFactory(VpaidVideoAdPlayerViewFactory playerViewFactory) {
        this.vpaidFactory = playerViewFactory;
        return this;
    }

}
