package com.belbelix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.belbelix.sdk.banner.BannerAd;
import com.belbelix.sdk.banner.BannerAdPool;
import com.belbelix.sdk.banner.listeners.BannerAdCallback;
import com.belbelix.sdk.interstitial.InterstitialAd;
import com.belbelix.sdk.interstitial.InterstitialAdPool;
import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.mraid.MraidActivity;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.SdkExample;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.belbelix.sdk.AdMediaServer.BASE;
import static com.belbelix.sdk.AdMediaServer.count;
import static com.belbelix.sdk.AdMediaServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner and the interstitial from the stand-in ad server, rendered by MRAID.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MraidAdsTest {

    /**
     * JUnit makes a new instance of this class for each test method, so this rule and the events
     * list are fresh in every test.
     */
    @Rule
    public final AppRule server = new AppRule();

    /**
     * Event names in the order the callbacks fired; tests compare it, or a prefix of it, with an
     * exact list, so an extra or reordered callback fails them.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * The page's side: the creative's page has loaded, then it sends its commands.
     */
    public static void page(WebView webView, String... commands) {
        ShadowWebView page = shadowOf(webView);
        // Reports the page load first, as a real page would before sending any command; the URL
        // passed here is not checked by these tests.
        page.getWebViewClient().onPageFinished(webView, "about:blank");
        for (String command : commands) {
            page.getWebViewClient().shouldOverrideUrlLoading(webView, command);
        }
        // Runs whatever the commands posted to the main looper, so their effects are visible when
        // page() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The web view of the banner's loading creative.
     */
    public static WebView loadingCreative(BannerAd banner) throws Exception {
        // Walks private fields by reflection: the banner's ad, its newAdapter holding the creative
        // still loading, and that adapter's mraidView frame, whose first child is the WebView;
        // creative() turns any exception on this path into null.
        Object adapter = field(field(banner, "ad"), "newAdapter");
        return (WebView) ((FrameLayout) field(adapter, "mraidView")).getChildAt(0);
    }

    @Test
    public void bannerShowsInItsContainerReportsImpressionOnceReloadsAndOpensClicks() throws Exception {
        Activity activity = SdkExample.start();
        FrameLayout container = new FrameLayout(activity);
        // The container must be attached as content so the banner has a window to show in.
        activity.setContentView(container);
        BannerAd banner = BannerAdPool.load(activity, "banner", container, BannerSize.BANNER_SIZE_320x50, new BannerAdCallback() {
            public void onAdLoaded(BannerAd ad) { events.add("loaded"); }
            public void onAdFailed(BannerAd ad, ResponseStatus status) { events.add("failed " + status); }
            public void onAdOpened(BannerAd ad) { events.add("opened"); }
            public void onAdClosed(BannerAd ad) { events.add("closed"); }
            public void onAdClicked(BannerAd ad) { events.add("clicked"); }
        });
        // Polls until reflection can reach a loading creative, since the ad is fetched in the
        // background.
        AppRule.waitFor(() -> hasLoadingCreative(banner));
        WebView first = loadingCreative(banner);
        // The first creative served carries the text banner 1; the one after the refresh carries
        // banner 2.
        assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains("banner 1"));
        // No commands: finishing the page load alone is what lets the banner show and report
        // opened.
        page(first);
        AppRule.waitFor(() -> events.contains("opened"));
        // The creative's web view sits two levels down: the container's first child is a frame,
        // and that frame's first child is the web view.
        assertEquals(first, ((FrameLayout) container.getChildAt(0)).getChildAt(0));

        // a click on the creative opens the browser and reports the click once
        page(first, "mraid://open?url=" + Uri.encode(BASE + "/admedia/page/landing"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BASE + "/admedia/page/landing", browser.getDataString());
        assertEquals(1, count("/admedia/pixel/banner-click"));

        // the server's refresh interval, 30 s, brings the next creative
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        // The reference comparison with first tells the new creative from the old one.
        AppRule.waitFor(() -> hasLoadingCreative(banner) && creative(banner) != first);
        assertTrue(shadowOf(loadingCreative(banner)).getLastLoadDataWithBaseURL().data.contains("banner 2"));
        // Still one impression after the reload; the second creative's page is never finished by
        // page() here.
        assertEquals(1, count("/admedia/pixel/banner-impression"));
        // Only the first three events are checked, because the reload may add more after them.
        assertEquals(List.of("loaded", "opened", "clicked"), events.subList(0, 3));
    }

    /**
     * Wraps loadingCreative for use inside polling lambdas, returning null instead of throwing
     * while a field on the path is not yet set.
     */
    private static WebView creative(BannerAd banner) {
        try {
            return loadingCreative(banner);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean hasLoadingCreative(BannerAd banner) {
        return creative(banner) != null;
    }

    @Test
    public void interstitialShowsInMraidActivityAndReportsShowClickAndClose() throws Exception {
        Activity activity = SdkExample.start();
        InterstitialAd ad = InterstitialAdPool.load(activity, "interstitial", new InterstitialAdCallback() {
            public void onAdLoaded(InterstitialAd ad) { events.add("loaded"); }
            public void onAdFailed(InterstitialAd ad, ResponseStatus status) { events.add("failed " + status); }
            public void onAdOpened(InterstitialAd ad) { events.add("opened"); }
            public void onAdClosed(InterstitialAd ad) { events.add("closed"); }
            public void onAdClicked(InterstitialAd ad) { events.add("clicked"); }
        });
        AppRule.waitFor(() -> events.contains("loaded"));
        // showAd starts an activity instead of drawing in place; Robolectric does not launch it,
        // so the test builds MraidActivity from that intent and runs it through setup (create,
        // start, resume).
        ad.showAd();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MraidActivity shown = Robolectric.buildActivity(MraidActivity.class, intent).setup().get();
        // Searches the activity's view tree for the web view that holds the creative.
        WebView webView = AdMediaServer.find(shown.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Stand-in interstitial"));

        // Click and close go in one page() call, so the looper is idled once after both.
        page(webView, "mraid://open?url=" + Uri.encode(BASE + "/admedia/page/landing"), "mraid://close");
        AppRule.waitFor(() -> events.contains("closed"));
        // The exact list proves each callback fired once and in this order.
        assertEquals(List.of("loaded", "opened", "clicked", "closed"), events);
        assertEquals(1, count("/admedia/pixel/interstitial-impression"));
        assertEquals(1, count("/admedia/pixel/interstitial-click"));
        // The close command must finish the activity, not just hide the creative.
        assertTrue(shown.isFinishing());
    }
}
