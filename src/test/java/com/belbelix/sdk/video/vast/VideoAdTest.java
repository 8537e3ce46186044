package com.belbelix.sdk.video.vast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.video.R;
import com.belbelix.sdk.video.VideoAd;
import com.belbelix.sdk.video.VideoAdPool;
import com.belbelix.sdk.video.listeners.VideoAdCallback;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.SdkExample;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.belbelix.sdk.AdMediaServer.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoAdTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * The video ad's callback events, in order.
     */
    public static class Events extends ArrayList<String> implements VideoAdCallback {
        public void onAdLoaded(VideoAd ad) { add("loaded"); }
        public void onAdFailed(VideoAd ad, ResponseStatus status) { add("failed " + status); }
        public void onAdOpened(VideoAd ad) { add("opened"); }
        public void onAdClosed(VideoAd ad) { add("closed"); }
        public void onAdCompleted(VideoAd ad) { add("completed"); }
        public void onAdClicked(VideoAd ad) { add("clicked"); }
    }

    /**
     * Plays on: the looper's clock and the player's position move by the time given.
     */
    public static void play(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /**
     * The display's side: the surface view's surface is there (Robolectric makes none).
     */
    public static void surfaceCreated(SurfaceView view) {
        Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class[]{SurfaceHolder.class}, (proxy, method, args) -> "getSurface".equals(method.getName()) ? surface : null);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * Loads the ad unit's video ad and shows it; returns the player's activity.
     */
    public static VastActivity show(Activity activity, String unit, boolean closable, Events events) throws Exception {
        VideoAd ad = VideoAdPool.load(activity, unit, closable, events);
        AppRule.waitFor(() -> events.contains("loaded"));
        ad.showAd();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VastActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheMp4WithItsTrackersHonoursTheSkipOffsetAndCloses() throws Exception {
        Events events = new Events();
        VastActivity player = show(SdkExample.start(), "video", false, events);
        View close = player.findViewById(R.id.avo_video_vast_close);
        surfaceCreated(player.findViewById(R.id.avo_video_vast_surface));
        AppRule.waitFor(() -> events.contains("opened"));
        assertEquals(View.INVISIBLE, close.getVisibility());

        play(2500); // past the skip offset, 2 s
        assertEquals(View.VISIBLE, close.getVisibility());
        play(6000);
        for (String pixel : new String[]{"video-impression", "impression", "wrapper-impression", "creativeView", "start",
                "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            assertEquals(pixel, 1, count("/admedia/pixel/" + pixel));
        }

        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("/admedia/pixel/close"));
        assertEquals(List.of("loaded", "opened", "completed", "closed"), events);
        assertTrue(player.isFinishing());
    }
}
