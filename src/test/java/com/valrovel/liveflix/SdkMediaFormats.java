package com.valrovel.liveflix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbelix.sdk.banner.BannerAd;
import com.belbelix.sdk.banner.BannerAdPool;
import com.belbelix.sdk.interstitial.InterstitialAd;
import com.belbelix.sdk.interstitial.InterstitialAdPool;
import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.mraid.MraidActivity;
import com.belbelix.sdk.nativead.NativeAd;
import com.belbelix.sdk.nativead.NativeAdPool;
import com.belbelix.sdk.nativead.NativeAdView;
import com.belbelix.sdk.nativead.vast.NativeVastPlayerView;
import com.belbelix.sdk.video.vast.VastActivity;
import com.belbelix.sdk.video.vast.VideoAdTest;

import org.robolectric.Robolectric;

import static com.belbelix.sdk.AdMediaServer.find;
import static com.belbelix.sdk.MraidAdsTest.loadingCreative;
import static com.belbelix.sdk.MraidAdsTest.page;
import static com.belbelix.sdk.nativead.vast.NativeVideoTest.VIDEO_ROW;
import static com.valrovel.liveflix.AppRule.waitFor;
import static com.valrovel.liveflix.SdkExample.print;
import static org.robolectric.Shadows.shadowOf;

/**
 * The example's media formats: a banner, an interstitial, a video ad and a native video ad. Robolectric
 * runs no page script and makes no video surface, so the example plays the page's and the display's
 * side where a device would.
 */
final class SdkMediaFormats {

    /**
     * An MRAID open command whose url parameter is the server's redirect path; Uri.encode keeps
     * that URL's colon and slashes inside the query value.
     */
    private static final String LANDING = "mraid://open?url=" + Uri.encode("http://127.0.0.1:" + AppRule.PORT + "/admedia/redirect/1/landing");

    /** A banner in the caller's container; the creative is clicked. */
    static void banner(Activity activity) throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BannerAd banner = BannerAdPool.load(activity, "banner", container, BannerSize.BANNER_SIZE_320x50);
        // creative() turns any exception from loadingCreative into null, so the wait can poll
        // until the banner's WebView exists.
        waitFor(() -> creative(banner) != null);
        WebView creative = loadingCreative(banner);
        page(creative);
        waitFor(() -> container.getChildCount() > 0);
        // (?s) lets . match line breaks, and the greedy .* spans from the first <script> to the
        // last </script>, so the whole injected script prints as one short marker.
        print("Banner: the MRAID creative in the container: " + shadowOf(creative).getLastLoadDataWithBaseURL().data
                .replaceAll("(?s)<script>.*</script>", "<script>mraid.js</script>"));
        // Feeding LANDING to the creative acts as the page's click; the banner then starts an
        // activity, which the activity's shadow records.
        page(creative, LANDING);
        print("  clicked: opens " + shadowOf(activity).getNextStartedActivity().getData());
    }

    private static WebView creative(BannerAd banner) {
        try {
            return loadingCreative(banner);
        } catch (Exception e) {
            return null;
        }
    }

    /** An interstitial shown in MraidActivity, then closed. */
    static void interstitial(Activity activity) throws Exception {
        InterstitialAd[] loaded = new InterstitialAd[1];
        InterstitialAdPool.load(activity, "interstitial", new InterstitialAdCallback() {
            public void onAdLoaded(InterstitialAd ad) { loaded[0] = ad; }
            public void onAdFailed(InterstitialAd ad, ResponseStatus status) { print("  interstitial failed: " + status); }
            public void onAdOpened(InterstitialAd ad) { print("  interstitial: shown"); }
            public void onAdClosed(InterstitialAd ad) { print("  interstitial: closed"); }
            public void onAdClicked(InterstitialAd ad) { print("  interstitial: clicked"); }
        });
        waitFor(() -> loaded[0] != null);
        loaded[0].showAd();
        // showAd() only starts an activity, which Robolectric records, so MraidActivity is built
        // and set up here from that same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MraidActivity shown = Robolectric.buildActivity(MraidActivity.class, intent).setup().get();
        print("Interstitial: " + intent.getComponent().getShortClassName() + " shows the MRAID creative");
        // The close command goes to the WebView inside the shown activity, which should end in the
        // onAdClosed print.
        page(find(shown.getWindow().getDecorView(), WebView.class), "mraid://close");
    }

    /** A video ad played to its end in the fullscreen player, then closed. */
    static void videoAd(Activity activity) throws Exception {
        // Collects the ad's callbacks; its text form is printed at the end.
        VideoAdTest.Events events = new VideoAdTest.Events();
        VastActivity player = VideoAdTest.show(activity, "video", true, events);
        // Hands over the SurfaceView, because Robolectric never creates its surface by itself.
        VideoAdTest.surfaceCreated(find(player.getWindow().getDecorView(), SurfaceView.class));
        // 8500 ms is past the 8-second video, so playback reaches its end.
        VideoAdTest.play(8500);
        // The close button is found by the SDK's own resource id under the player's decor view.
        find(player.getWindow().getDecorView(), View.class).findViewById(com.belbelix.sdk.video.R.id.avo_video_vast_close).performClick();
        shadowOf(activity.getMainLooper()).idle();
        print("Video ad: the stand-in's 8 s MP4 in VastActivity; the ad's callbacks: " + events);
    }

    /** A native ad with a video that plays inline from its cached file. */
    static void nativeVideo(Activity activity) throws Exception {
        NativeAd[] loaded = new NativeAd[1];
        // Reuses SdkExample.Callback, so failures and impressions print as they do for the plain
        // native ad; the row layout comes from VIDEO_ROW.
        NativeAdPool.load(activity, "native-video", VIDEO_ROW, new SdkExample.Callback() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                loaded[0] = nativeAd;
            }
        });
        waitFor(() -> loaded[0] != null);
        NativeAdView view = loaded[0].renderAdView();
        activity.setContentView(view);
        NativeVastPlayerView player = find(view, NativeVastPlayerView.class);
        // As in videoAd, the inline player's SurfaceView is handed over by hand before playing.
        VideoAdTest.surfaceCreated(find(player, SurfaceView.class));
        VideoAdTest.play(8500);
        print("Native video ad: \"" + ((TextView) ((LinearLayout) view.getChildAt(0)).getChildAt(1)).getText()
                + "\", its video played inline from the cached file");
    }

    /**
     * Only static methods, so there are no instances.
     */
    private SdkMediaFormats() {
    }
}
