package com.belbelix.sdk.mraid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.belbelix.sdk.AdMediaServer;
import com.belbelix.sdk.mraid.properties.MRAIDRectangle;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.SdkExample;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.belbelix.sdk.AdMediaServer.BASE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MraidTest {

    /**
     * JUnit creates this rule and the events list anew for each test method.
     */
    @Rule
    public final AppRule app = new AppRule();

    private final List<String> events = new ArrayList<>();

    /**
     * Records loaded, expand, close and unload in the order the view reports them.
     */
    private final MRAIDViewListener viewListener = new MRAIDViewListener() {
        public void mraidViewLoaded(MRAIDView view) { events.add("loaded"); }
        public void mraidViewExpand(MRAIDView view) { events.add("expand"); }
        public void mraidViewClose(MRAIDView view) { events.add("close"); }
        public void mraidViewUnload(MRAIDView view) { events.add("unload"); }
    };

    /**
     * Only opening the browser is recorded; every other native feature is accepted and ignored.
     */
    private final MRAIDNativeFeatureListener features = new MRAIDNativeFeatureListener() {
        public void mraidNativeFeatureCallTel(String url) { }
        public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) { }
        public void mraidNativeFeaturePlayVideo(String url) { }
        public void mraidNativeFeatureOpenBrowser(String url) { events.add("open " + url); }
        public void mraidNativeFeatureStorePicture(String url) { }
        public void mraidNativeFeatureSendSms(String url) { }
    };

    /**
     * The page's side: the page has loaded, then the creative sends its command.
     */
    private static void load(WebView webView, String command) {
        // Sends exactly one command and, unlike page() in the ad tests, does not idle the main
        // looper afterwards.
        ShadowWebView page = shadowOf(webView);
        page.getWebViewClient().onPageFinished(webView, "about:blank");
        page.getWebViewClient().shouldOverrideUrlLoading(webView, command);
    }

    @Test
    public void expandFollowsRedirectsToItsPageAndCloseComesBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The creative HTML is fetched from the server first and handed to the view; its web view
        // is the view's first child.
        MRAIDView view = new MRAIDView(activity, SdkExample.get("/admedia/creative/expandable.html"), viewListener, features, false);
        activity.setContentView(view);
        WebView webView = (WebView) view.getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("window.mraid"));

        // The expand URL points at a redirect, and the expanded web view must end up holding the
        // page it leads to.
        load(webView, "mraid://expand?url=" + Uri.encode(BASE + "/admedia/redirect/2/expanded"));
        AppRule.waitFor(() -> events.contains("expand"));
        // The expanded creative is shown in a dialog, the most recent one Robolectric saw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView expanded = AdMediaServer.find(dialog.getWindow().getDecorView(), MRAIDWebView.class);
        assertTrue(shadowOf(expanded).getLastLoadDataWithBaseURL().data.contains("Expanded stand-in ad"));

        // The close sent into the expanded web view must dismiss the dialog with no looper idle in
        // between.
        load(expanded, "mraid://close");
        assertFalse(dialog.isShowing());
        assertEquals(List.of("loaded", "expand", "close"), events);
    }

    @Test
    public void exposureReachesThePageWithADecimalPointInACommaLocale() throws Exception {
        // Saved so the finally block can restore the default for the rest of the run.
        Locale locale = Locale.getDefault();
        // German formatting uses a comma as the decimal mark, so a number formatted with the
        // default locale would print 37,500000 and split the JavaScript argument list.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MRAIDView view = new MRAIDView(activity, SdkExample.get("/admedia/creative/expandable.html"), viewListener, features, false);
            activity.setContentView(view);
            WebView webView = (WebView) view.getChildAt(0);
            // Finishing the page load first lets the driver send JavaScript to the page.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");

            // jsDriver is private, so it is read by reflection.
            Field driver = MRAIDView.class.getDeclaredField("jsDriver");
            driver.setAccessible(true);
            ((MRAIDJsDriver) driver.get(view)).fireExposureChangeEvent(37.5f, new MRAIDRectangle(0, 0, 320, 50));
            // 37.5f printed with six decimals and a point gives 37.500000; the rectangle goes as
            // an object literal, and the last argument is null.
            assertEquals("mraid.fireExposureChangeEvent(37.500000, {x: 0, y: 0, width: 320, height: 50}, null);",
                    shadowOf(webView).getLastEvaluatedJavascript());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void interstitialShowsAndOpenHandsTheFinalUrlToTheBrowser() throws Exception {
        // Registers on the application context and reports the interstitial's show, click, hide
        // and error as events.
        MRAIDBroadcastReceiver receiver = new MRAIDBroadcastReceiver(RuntimeEnvironment.getApplication(), new MRAIDBroadcastReceiver.Listener() {
            public void mraidInterstitialClick() { events.add("click"); }
            public void mraidInterstitialError() { events.add("error"); }
            public void mraidInterstitialHide() { events.add("hide"); }
            public void mraidInterstitialShow() { events.add("show"); }
        });
        // buildIntent packs the fetched creative HTML into the intent that MraidActivity is built
        // from.
        Intent intent = MraidActivity.buildIntent(RuntimeEnvironment.getApplication(), SdkExample.get("/admedia/creative/interstitial.html"));
        MraidActivity activity = Robolectric.buildActivity(MraidActivity.class, intent).setup().get();
        WebView webView = AdMediaServer.find(activity.getWindow().getDecorView(), MRAIDWebView.class);

        String redirect = BASE + "/admedia/redirect/1/landing";
        load(webView, "mraid://open?url=" + Uri.encode(redirect));
        // The click is reported as soon as open is handled, before the redirect is followed.
        AppRule.waitFor(() -> events.contains("click"));

        // the browser's side: the popup's hidden page follows the redirect to the landing page
        Field popupField = WebViewPopup.class.getDeclaredField("webViewPopup");
        popupField.setAccessible(true);
        WebView popup = AdMediaServer.find(((PopupWindow) popupField.get(null)).getContentView(), WebView.class);
        // The popup's web view first loads the redirect URL itself, not the landing page.
        assertEquals(redirect, shadowOf(popup).getLastLoadedUrl());
        String landing = BASE + "/admedia/page/landing";
        // Replays the redirect: the page starts at the redirect, a navigation to the landing page
        // is offered, then both pages report finished.
        shadowOf(popup).getWebViewClient().onPageStarted(popup, redirect, null);
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, landing);
        shadowOf(popup).getWebViewClient().onPageFinished(popup, redirect);
        shadowOf(popup).getWebViewClient().onPageFinished(popup, landing);

        // The browser must receive the landing page, the last URL reached, not the redirect the
        // creative sent.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(landing, browser.getDataString());
        // Handing the click to the browser finishes the interstitial.
        assertTrue(activity.isFinishing());
        // Unregisters before the check so no later broadcast can reach the listener.
        receiver.unregister();
        // Show and click only: no hide or error arrived while the receiver was registered.
        assertEquals(List.of("show", "click"), events);
    }
}
