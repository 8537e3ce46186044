/*
 * Plays a native ad's VAST video using helpers shared with the video ad test, and checks caching,
 * tracking pixels, completion and the fullscreen player's position across recreation. show() loads
 * the "native-video" unit with VIDEO_ROW, renders and attaches its view, finds the
 * NativeVastPlayerView inside it and gives it a surface; play is then called with a number of
 * milliseconds. The first test reads the player's VastModel by reflection to see that the media
 * file was cached to disk. The second switches to fullscreen, builds FullscreenActivity from the
 * started intent, recreates it, and checks that the position never goes back.
 */
package com.belbelix.sdk.nativead.vast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.nativead.NativeAd;
import com.belbelix.sdk.nativead.NativeAdPool;
import com.belbelix.sdk.nativead.NativeAdView;
import com.belbelix.sdk.nativead.listeners.NativeAdCallback;
import com.belbelix.sdk.vast.domain.CacheStatus;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VastPlayer;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.SdkExample;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.belbelix.sdk.AdMediaServer.count;
import static com.belbelix.sdk.AdMediaServer.find;
import static com.belbelix.sdk.AdMediaServer.field;
import static com.belbelix.sdk.video.vast.VideoAdTest.play;
import static com.belbelix.sdk.video.vast.VideoAdTest.surfaceCreated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeVideoTest {

    /**
     * JUnit creates this rule anew for each test method.
     */
    @Rule
    public final AppRule server = new AppRule();

    /** The example's row with a media container for the video under it. */
    public static final NativeAdView.Builder VIDEO_ROW = new NativeAdView.Builder() {
        @Override
        public NativeAdView createAdView(Context context, ViewGroup parent) {
            // Starts from ROW's view, so the text and image assets are laid out as in the other
            // native tests.
            NativeAdView view = SdkExample.ROW.createAdView(context, parent);
            FrameLayout media = new FrameLayout(context);
            ((LinearLayout) view.getChildAt(0)).addView(media, new LinearLayout.LayoutParams(320, 180));
            // Registers the frame as the media container, where the player view is found by
            // show().
            view.setMediaContainerView(media);
            return view;
        }
    };

    @Test
    public void nativeAdWithVastPlaysInlineFromTheCachedFile() throws Exception {
        List<String> events = new ArrayList<>();
        NativeVastPlayerView player = show(SdkExample.start(), events);
        play(9000);

        // The model sits in private fields of the player's uriExtractor, so it is read by
        // reflection.
        VastModel model = (VastModel) field(field(player, "uriExtractor"), "vastModel");
        assertEquals(CacheStatus.Status.LOADED, model.mediaModel.cacheStatus.status);
        // The cache status's url is a local file path, and the file must exist on disk.
        assertTrue(new File(model.mediaModel.cacheStatus.url).isFile());
        assertEquals(1, count("/admedia/pixel/start"));
        // One start pixel and one complete pixel: the video ran to its end once, without repeats.
        assertEquals(1, count("/admedia/pixel/complete"));
        assertTrue(events.contains("completed"));
    }

    @Test
    public void theFullscreenPlayerGoesOnFromItsPositionWhenTheScreenTurns() throws Exception {
        Activity activity = SdkExample.start();
        NativeVastPlayerView inline = show(activity, new ArrayList<>());
        // Plays briefly before going fullscreen, so the position carried over is not zero.
        play(1000);
        inline.onFullscreenOnClicked();
        // The inline player starts FullscreenActivity through the application; Robolectric does
        // not launch it, so it is built from that intent.
        ActivityController<FullscreenActivity> fullscreen = Robolectric.buildActivity(FullscreenActivity.class,
                shadowOf(activity.getApplication()).getNextStartedActivity()).setup();
        // The fullscreen window has its own SurfaceView, which needs surfaceCreated before
        // playback can go on.
        surfaceCreated(find(fullscreen.get().getWindow().getDecorView(), SurfaceView.class));
        play(3000);
        // The position reached in the first fullscreen instance, the baseline for after the turn.
        long position = fullscreenPlayer(fullscreen).getCurrentPosition();
        // recreate destroys and rebuilds the activity as a screen rotation would.
        fullscreen.recreate();
        // The rebuilt activity has a new SurfaceView, so the surface is created again.
        surfaceCreated(find(fullscreen.get().getWindow().getDecorView(), SurfaceView.class));
        play(500);
        // Greater or equal allows the position to stay or move on; anything less means playback
        // started over.
        assertTrue(fullscreenPlayer(fullscreen).getCurrentPosition() >= position);
    }

    private static VastPlayer fullscreenPlayer(ActivityController<FullscreenActivity> fullscreen) throws Exception {
        // vastPlayer is private to the fullscreen player view, so it is read by reflection.
        return (VastPlayer) field(find(fullscreen.get().getWindow().getDecorView(), NativeVastPlayerView.class), "vastPlayer");
    }

    /** Loads the native video ad, shows its row and gives the player its surface. */
    private static NativeVastPlayerView show(Activity activity, List<String> events) throws Exception {
        // A one-element array lets the anonymous callback hand the loaded ad back.
        NativeAd[] loaded = new NativeAd[1];
        NativeAdPool.load(activity, "native-video", VIDEO_ROW, new NativeAdCallback() {
            public void onAdLoaded(NativeAd ad) { loaded[0] = ad; }
            public void onAdFailed(NativeAd ad, ResponseStatus status) { events.add("failed " + status); }
            public void onAdOpened(NativeAd ad) { events.add("opened"); }
            public void onAdClosed(NativeAd ad) { events.add("closed"); }
            public void onAdClicked(NativeAd ad) { events.add("clicked"); }
            public void onAdCompleted(NativeAd ad) { events.add("completed"); }
        });
        // Only onAdLoaded sets the ad; a failure adds an event but leaves this wait unsatisfied.
        AppRule.waitFor(() -> loaded[0] != null);
        NativeAdView view = loaded[0].renderAdView();
        activity.setContentView(view);
        // The player view is looked up inside the rendered row, under the media container
        // VIDEO_ROW added.
        NativeVastPlayerView player = find(view, NativeVastPlayerView.class);
        // Playback needs a surface, which Robolectric never creates on its own.
        surfaceCreated(find(player, SurfaceView.class));
        return player;
    }
}
