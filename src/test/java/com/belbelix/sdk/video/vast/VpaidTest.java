package com.belbelix.sdk.video.vast;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belbelix.sdk.AdMediaServer;
import com.belbelix.sdk.vast.domain.CompanionAdPicker;
import com.belbelix.sdk.vast.domain.IconPicker;
import com.belbelix.sdk.vast.domain.MediaFileMatcherFactory;
import com.belbelix.sdk.vast.domain.MediaPicker;
import com.belbelix.sdk.vast.domain.Vast;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vpaid.VpaidJavascriptInterface;
import com.belbelix.sdk.vpaid.ui.VpaidWebView;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.SdkExample;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static com.belbelix.sdk.AdMediaServer.BASE;
import static com.belbelix.sdk.AdMediaServer.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VpaidTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * The callback's events, in order.
     */
    public static class Events extends ArrayList<String> implements VastActivity.Callback {
        public void onClick() { add("click"); }
        public void onClosed() { add("closed"); }
        public void onCompleted() { add("completed"); }
        public void onError() { add("error"); }
        public void onStarted() { add("started"); }
    }

    public static VastActivity show(String vast, boolean closable, Events events) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        VastModel model = VastModel.Processor.prepare(Vast.process(SdkExample.get("/admedia/vast/" + vast)),
                new MediaPicker(context, new MediaFileMatcherFactory()), new IconPicker(), new CompanionAdPicker(context));
        VastActivity.start(context, model, closable, events);
        Intent intent = shadowOf(context).getNextStartedActivity();
        return Robolectric.buildActivity(VastActivity.class, intent).setup().get();
    }

    @Test
    public void bridgeEventsReachTheAdsCallbacksAndTrackers() throws Exception {
        Events events = new Events();
        VastActivity activity = show("vpaid", true, events);
        VpaidWebView webView = AdMediaServer.find(activity.getWindow().getDecorView(), VpaidWebView.class);
        ShadowWebView page = shadowOf(webView);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("src = '" + BASE + "/admedia/creative/vpaid.js'"));

        // the page's side: the wrapper loads, shakes hands, and the creative plays
        page.getWebViewClient().onPageFinished(webView, "about:blank");
        VpaidJavascriptInterface bridge = (VpaidJavascriptInterface) page.getJavascriptInterface("Android");
        bridge.onWrapperReady();
        bridge.onHandshakeVersionResult("2.0");
        bridge.onAdLoaded();
        bridge.onAdStarted(0, 4);
        bridge.onAdVideoStart(0, 4);
        bridge.onAdClickThrough("", "", true, 25, 3);
        bridge.onAdStopped(100, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, count("/admedia/pixel/vpaid-start"));
        assertEquals(1, count("/admedia/pixel/vpaid-click"));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(BASE + "/admedia/page/landing", browser.getDataString());
        assertEquals(List.of("closed"), events);
        assertTrue(activity.isFinishing());
    }
}
