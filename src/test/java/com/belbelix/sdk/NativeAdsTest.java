/*
 * Loads native ads and native assets from the ad server through their pools and checks what the
 * callbacks receive, how the rendered view reads, and which tracking pixels the server recorded. A
 * new example activity is started before each test, and one shared NativeAdCallback appends event
 * names to events; load() returns as soon as the first event arrives, whether it is success or
 * failure. Views are shown by making them the activity's content and idling its looper, after
 * which the impression is awaited. Clicks are performed on the views and checked through the
 * started browser intent and the server's pixel list. Other tests cover a layout rule on a cover
 * image, a unit whose step fetches its creative, no fill, pool caching and a banner size check.
 */
package com.belbelix.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbelix.sdk.banner.BannerAdPool;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.nativead.NativeAd;
import com.belbelix.sdk.nativead.NativeAdPool;
import com.belbelix.sdk.nativead.NativeAdView;
import com.belbelix.sdk.nativead.listeners.NativeAdCallback;
import com.belbelix.sdk.nativeassets.NativeAssetsAd;
import com.belbelix.sdk.nativeassets.NativeAssetsAdPool;
import com.belbelix.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.belbelix.sdk.nativeassets.model.NativeAssets;
import com.valrovel.liveflix.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.valrovel.liveflix.AppRule.waitFor;
import static com.valrovel.liveflix.SdkExample.ROW;
import static com.valrovel.liveflix.SdkExample.describe;
import static com.valrovel.liveflix.SdkExample.get;
import static com.valrovel.liveflix.SdkExample.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native ads and native assets from the stand-in ad server, through the waterfall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdsTest {

    /**
     * JUnit creates this rule anew for each test method, together with the events list.
     */
    @Rule
    public final AppRule server = new AppRule();

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Every test needs a running activity, both as the pools' context and as the place views
        // are shown.
        activity = start();
    }

    /**
     * Shared by every load in this class, which lets the cache test pass the same callback again.
     */
    private final NativeAdCallback callback = new NativeAdCallback() {
        @Override
        public void onAdLoaded(NativeAd ad) {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(NativeAd ad, ResponseStatus status) {
            events.add("failed " + status);
        }

        @Override
        public void onAdOpened(NativeAd ad) {
            events.add("opened");
        }

        // Close is not recorded, so the exact event lists below never contain it.
        @Override
        public void onAdClosed(NativeAd ad) {
        }

        @Override
        public void onAdClicked(NativeAd ad) {
            events.add("clicked");
        }

        // Completion is not recorded either; these ads carry no video.
        @Override
        public void onAdCompleted(NativeAd ad) {
        }
    };

    /**
     * Returns once any event has arrived, so the caller must inspect events to know whether the ad
     * loaded or failed.
     */
    private NativeAd load(String unit) throws InterruptedException {
        NativeAd ad = NativeAdPool.load(activity, unit, ROW, callback);
        waitFor(() -> !events.isEmpty());
        return ad;
    }

    private void show(View view) {
        // Attaching the view as content puts it in a window; idling the looper then runs the
        // layout and any tasks the ad posted.
        activity.setContentView(view);
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void nativeAdPassesAStepWithoutAdapterRendersReportsItsImpressionOnceAndOpensItsClick() throws Exception {
        NativeAd ad = load("native");
        assertEquals(Collections.singletonList("loaded"), events);
        // Without an argument, renderAdView builds a new view with ROW, the builder the ad was
        // loaded with.
        NativeAdView view = ad.renderAdView();
        // describe lists title, body, button label and image sizes in order, so any change in the
        // rendered assets shows up in this string.
        assertEquals("ad \"Stand-in ad 1\", \"A native ad from the stand-in ad server\", [Open], icon 96x96, image 96x96",
                describe(view));

        show(view);
        waitFor(() -> events.contains("opened"));
        // Renders again into the existing view, the path a recycled row takes; the second show
        // must not report a second impression.
        ad.renderAdView(view);
        show(view);
        ((LinearLayout) view.getChildAt(0)).getChildAt(4).performClick();
        waitFor(() -> events.contains("clicked"));
        assertEquals("http://127.0.0.1:8765/admedia/page/landing",
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        // Exactly two pixels, impression then click, both for ad 1, even though the view was
        // rendered and shown twice.
        assertEquals("[\"/admedia/pixel/native-impression?ad=1\",\"/admedia/pixel/native-click?ad=1\"]", pixels(2));
    }

    @Test
    public void aCoverImageAlignedInARelativeLayoutIsPlacedByItsRule() throws Exception {
        NativeAd ad = load("native");
        NativeAdView view = new NativeAdView(activity);
        RelativeLayout box = new RelativeLayout(activity);
        ImageView image = new ImageView(activity);
        box.addView(image, new RelativeLayout.LayoutParams(96, 96));
        view.addView(box);
        // Registers the image as the cover, so rendering applies the cover attributes to its
        // layout params.
        view.setCoverImageView(image);
        // position 1 is the top
        view.setAttributes(new NativeAdView.Attributes().setCoverImage(cover -> cover.setPosition(1)));

        // Rendering into a caller-built view keeps the caller's RelativeLayout params and adds the
        // rule to them.
        ad.renderAdView(view);
        // getRule returns RelativeLayout.TRUE only when ALIGN_PARENT_TOP is set on the image's
        // params.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) image.getLayoutParams())
                .getRule(RelativeLayout.ALIGN_PARENT_TOP));
    }

    @Test
    public void aServerAdStepFetchesItsCreative() throws Exception {
        // The "server" unit's creative is ad 2, so its title tells it apart from the plain native
        // unit.
        NativeAd ad = load("server");
        assertEquals(Collections.singletonList("loaded"), events);
        // the unit was asked twice: its waterfall, then the creative
        assertTrue(describe(ad.renderAdView()).startsWith("ad \"Stand-in ad 2\""));
    }

    @Test
    public void noFillEndsInTheFailureCallback() throws Exception {
        // The "empty" unit has no fill: the only event is a failure with EMPTY, and load() returns
        // because that event arrived.
        load("empty");
        assertEquals(Collections.singletonList("failed " + ResponseStatus.EMPTY), events);
    }

    @Test
    public void nativeAssetsReachTheCallbackAndTheRegisteredViewsReport() throws Exception {
        // A one-element array lets the anonymous callback hand the assets back to the test.
        final NativeAssets[] loaded = new NativeAssets[1];
        NativeAssetsAd ad = NativeAssetsAdPool.load(activity, "native", new NativeAssetsAdCallback() {
            @Override
            public void onAdLoaded(NativeAssetsAd ad, NativeAssets assets) {
                loaded[0] = assets;
            }

            @Override
            public void onAdFailed(NativeAssetsAd ad, ResponseStatus status) {
                events.add("failed " + status);
            }

            @Override
            public void onAdOpened(NativeAssetsAd ad) {
                events.add("opened");
            }

            @Override
            public void onAdClicked(NativeAssetsAd ad) {
                events.add("clicked");
            }
        });
        waitFor(() -> loaded[0] != null);
        assertEquals("Stand-in ad 1", loaded[0].getTitle());
        // The icon arrives as a drawable whose intrinsic width matches the 96 pixel icon seen in
        // the rendered ad.
        assertEquals(96, loaded[0].getIcon().getIntrinsicWidth());
        assertEquals("http://127.0.0.1:8765/admedia/page/landing", loaded[0].getAdChoice().getClickUrl());

        // The caller's own layout stands in place of a NativeAdView: one view is registered for
        // the impression and a list of views for clicks.
        FrameLayout own = new FrameLayout(activity);
        Button action = new Button(activity);
        own.addView(action);
        show(own);
        ad.registerViewForImpression(own);
        ad.registerViewsForClick(Collections.<View>singletonList(action));
        waitFor(() -> events.contains("opened"));
        action.performClick();
        waitFor(() -> events.contains("clicked"));
        // The same two pixels as the rendered ad, so both paths report identically.
        assertEquals("[\"/admedia/pixel/native-impression?ad=1\",\"/admedia/pixel/native-click?ad=1\"]", pixels(2));

        // a view that goes before its impression is let go, and its checks end with it
        WeakReference<View> gone = new WeakReference<>(new FrameLayout(activity));
        // After this line the view is held only by the weak reference and by whatever the ad
        // keeps.
        ad.registerViewForImpression(gone.get());
        // Up to ten rounds of one looper second each, running the ad's scheduled checks and
        // requesting collection, stopping as soon as the view is gone.
        for (int i = 0; i < 10 && gone.get() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            System.gc();
        }
        // Fails if the ad's impression checks keep a strong reference to the unattached view.
        assertNull(gone.get());
    }

    @Test
    public void aCachedAdServesOnlyTheSameContextAndViewBuilder() throws Exception {
        NativeAd ad = load("native");
        // The same activity and the same ROW builder return the cached ad itself; a new builder
        // lambda gets a different ad.
        assertSame(ad, NativeAdPool.load(activity, "native", ROW, callback));
        assertNotSame(ad, NativeAdPool.load(activity, "native", (context, parent) -> new NativeAdView(context), callback));
    }

    @Test
    public void bannersTakeOnlyTheirSizes() {
        try {
            // BANNER_SIZE_INTERSTITIAL must be refused as a banner size with
            // IllegalArgumentException; reaching fail() means it was accepted.
            BannerAdPool.load(activity, "banner", new FrameLayout(activity), BannerSize.BANNER_SIZE_INTERSTITIAL);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Polls the server's comma-separated pixel list until it has at least count entries, then
     * fetches it again for the caller's exact comparison.
     */
    private static String pixels(int count) throws InterruptedException {
        waitFor(() -> get("/admedia/pixels").split(",").length >= count);
        return get("/admedia/pixels");
    }
}
