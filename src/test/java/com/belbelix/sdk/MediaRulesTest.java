/*
 * Robolectric tests against the local server that AppRule provides, each driving an ad component
 * into a failure and checking what it reports. The VAST test renames the video so it can't be
 * fetched. The VPAID test lets the simulated clock pass without the creative answering the
 * handshake. The MRAID test loads command URLs and a plain link through MraidAdsTest.page and
 * reads the JavaScript evaluated in the page or the URLs handed to the browser callback.
 */
package com.belbelix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.belbelix.sdk.mraid.MRAIDNativeFeatureListener;
import com.belbelix.sdk.mraid.MRAIDView;
import com.belbelix.sdk.mraid.MRAIDViewListener;
import com.belbelix.sdk.vast.domain.CacheStatus;
import com.belbelix.sdk.vast.domain.CompanionAdPicker;
import com.belbelix.sdk.vast.domain.IconPicker;
import com.belbelix.sdk.vast.domain.MediaFileMatcherFactory;
import com.belbelix.sdk.vast.domain.MediaPicker;
import com.belbelix.sdk.vast.domain.Vast;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.video.vast.VastActivity;
import com.belbelix.sdk.video.vast.VideoAdTest;
import com.belbelix.sdk.video.vast.VpaidTest;
import com.belbelix.sdk.vpaid.VpaidJavascriptInterface;
import com.belbelix.sdk.vpaid.ui.VpaidWebView;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.SdkExample;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.belbelix.sdk.AdMediaServer.BASE;
import static com.belbelix.sdk.AdMediaServer.count;
import static com.belbelix.sdk.AdMediaServer.find;
import static com.belbelix.sdk.MraidAdsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The error paths of the media formats: a video that can't be had, a VPAID creative that doesn't
 * answer, MRAID commands the creative gets wrong.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaRulesTest {

    /**
     * A new AppRule for each test method, since JUnit makes a new instance of the class for every
     * test.
     */
    @Rule
    public final AppRule server = new AppRule();

    @Test
    public void missingVideoFiresTheErrorPixelWithItsCodeAndEndsTheAd() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Loads the inline VAST, renames its video to missing.mp4 so the server has nothing to
        // serve, and sets the media's cache status to STREAMING.
        VastModel model = VastModel.Processor.prepare(Vast.process(SdkExample.get("/admedia/vast/inline")
                        .replace("video.mp4", "missing.mp4")),
                new MediaPicker(context, new MediaFileMatcherFactory()), new IconPicker(), new CompanionAdPicker(context))
                .newBuilder().setVastMediaModel(builder -> builder.setCacheStatus(new CacheStatus(CacheStatus.Status.STREAMING))).build();
        VpaidTest.Events events = new VpaidTest.Events();
        VastActivity.start(context, model, true, events);
        // Robolectric records the started intent instead of launching it; building the activity
        // from that intent and calling setup runs it through its lifecycle up to resumed.
        VastActivity player = Robolectric.buildActivity(VastActivity.class, shadowOf(context).getNextStartedActivity()).setup().get();
        // The surface callback is fired by hand on the first SurfaceView in the player's view
        // tree.
        VideoAdTest.surfaceCreated(find(player.getWindow().getDecorView(), SurfaceView.class));
        // Waits for the error event before counting pixels.
        AppRule.waitFor(() -> events.contains("error"));

        // count polls for up to 5 s; exactly one pixel with code 401 must have arrived, not a
        // repeat.
        assertEquals(1, count("/admedia/pixel/error?code=401"));
        // error must be the only event, with nothing before or after it.
        assertEquals(List.of("error"), events);
        assertTrue(player.isFinishing());
    }

    @Test
    public void vpaidCreativeThatNeverAnswersTimesOutIntoAnError() throws Exception {
        VpaidTest.Events events = new VpaidTest.Events();
        VastActivity activity = VpaidTest.show("vpaid", true, events);
        VpaidWebView webView = find(activity.getWindow().getDecorView(), VpaidWebView.class);
        // The page load is completed by hand, then the bridge registered as Android reports the
        // wrapper ready, as the page would.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        VpaidJavascriptInterface bridge = (VpaidJavascriptInterface) shadowOf(webView).getJavascriptInterface("Android");
        bridge.onWrapperReady();
        // Running the queued main-thread work lets the SDK send the handshake call to the page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("getHandshakeVersion(2.0)"));

        // The creative never answers, so advancing the simulated clock by 11 s must end the ad
        // with a single error event.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        assertEquals(List.of("error"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongMraidCommandsReachThePageAsErrorsAndLinksAreClicks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> opened = new ArrayList<>();
        // Only the open-browser callback records anything, so opened lists the loads that became
        // clicks.
        MRAIDView view = new MRAIDView(activity, "<div>ad</div>", new MRAIDViewListener() {
            public void mraidViewLoaded(MRAIDView v) { }
            public void mraidViewExpand(MRAIDView v) { }
            public void mraidViewClose(MRAIDView v) { }
            public void mraidViewUnload(MRAIDView v) { }
        }, new MRAIDNativeFeatureListener() {
            public void mraidNativeFeatureCallTel(String url) { }
            public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) { }
            public void mraidNativeFeaturePlayVideo(String url) { }
            public void mraidNativeFeatureOpenBrowser(String url) { opened.add(url); }
            public void mraidNativeFeatureStorePicture(String url) { }
            public void mraidNativeFeatureSendSms(String url) { }
        }, false);
        activity.setContentView(view);
        // The WebView is taken as the view's first child.
        WebView webView = (WebView) view.getChildAt(0);

        // resize before any setResizeProperties must come back to the page as an error event
        // naming resize.
        page(webView, "mraid://resize");
        assertEquals("mraid.fireErrorEvent('Resize properties are not set', 'resize');", shadowOf(webView).getLastEvaluatedJavascript());
        // Width and height alone are not enough for setResizeProperties, so the page gets a
        // missing-parameters error.
        page(webView, "mraid://setResizeProperties?width=300&height=250");
        assertEquals("mraid.fireErrorEvent('Missing one or more required parameters', 'setResizeProperties');",
                shadowOf(webView).getLastEvaluatedJavascript());
        // A plain http URL, not an mraid command, is handed to the browser callback as a click.
        page(webView, BASE + "/admedia/page/landing");
        assertEquals(List.of(BASE + "/admedia/page/landing"), opened);
    }
}
