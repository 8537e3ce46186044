/*
 * Builds the player view of a VPAID ad. It reads the player page from a raw resource and puts the
 * creative's media URL into it. It then creates a VPAID web view whose interface calls time out on
 * the main looper. A VpaidPlayer is built on that web view and page, and then a VpaidPlayerView
 * joins the player, the model, a VAST tracker wrapped for VPAID events, a JavaScript interface and
 * a spinner. A missing page, web view or player makes createVideoPlayerView return null.
 */
package com.belbelix.sdk.video.vpaid;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ProgressBar;

import com.belbelix.sdk.utils.ContextUtils;
import com.belbelix.sdk.vast.PlayerViewFactory;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VideoPlayerViewProxy;
import com.belbelix.sdk.vast.player.tracking.EventTracker;
import com.belbelix.sdk.vast.player.ui.VastWebChromeClient;
import com.belbelix.sdk.vast.util.VASTLog;
import com.belbelix.sdk.video.R;
import com.belbelix.sdk.vpaid.VpaidEventTrackerWrapper;
import com.belbelix.sdk.vpaid.VpaidJavascriptInterface;
import com.belbelix.sdk.vpaid.player.TimeoutHandler;
import com.belbelix.sdk.vpaid.player.VpaidInterfaceTimeoutController;
import com.belbelix.sdk.vpaid.player.VpaidPlayer;
import com.belbelix.sdk.vpaid.player.VpaidPlayerStateValidator;
import com.belbelix.sdk.vpaid.ui.SimpleActivityCallbacks;
import com.belbelix.sdk.vpaid.ui.VpaidPlayerView;
import com.belbelix.sdk.vpaid.ui.VpaidWebView;
import com.belbelix.sdk.vpaid.ui.VpaidWebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Creates the player view of a VPAID video ad: the wrapper page (raw avo_vast_vpaid_player) with
 * the creative's URL, in a VPAID web view driven by a VpaidPlayer.
 */
public class VpaidVideoAdPlayerViewFactory implements PlayerViewFactory {

    /**
     * String.replace swaps every occurrence of this token in the page for the media model's
     * mediaUrl.
     */
    private static final String CREATIVE_URL_PLACEHOLDER = "[VPAID_CREATIVE_URL]";

    /**
     * Handed to the interface timeout controller together with a handler on the main looper.
     */
    private static final long RESPONSE_TIMEOUT_MILLIS = 10_000;

    /**
     * The \\A delimiter makes the Scanner return the whole stream as a single token. An empty
     * resource yields null, as does an IOException, such as one raised while closing the stream,
     * which is also logged.
     */
    private static String readPlayerHtml(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.avo_vast_vpaid_player);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : null;
        } catch (IOException e) {
            VASTLog.e("Failed to read the VPAID player page");
            return null;
        }
    }

    @Override
    public VideoPlayerViewProxy createVideoPlayerView(Context context, VastModel vastModel, boolean muteOnLoad) {
        final String html = readPlayerHtml(context);
        if (html == null) {
            return null;
        }
        final VpaidWebView webView = new VpaidWebView.Builder()
                .setWebViewClient(new VpaidWebViewClient())
                .setWebChromeClient(new VastWebChromeClient())
                .setTimeoutController(new VpaidInterfaceTimeoutController(
                        new TimeoutHandler(Looper.getMainLooper()), RESPONSE_TIMEOUT_MILLIS))
                .build(context);
        // The click-through URL is given to the player alongside the page, and neither is checked
        // for null here.
        final VpaidPlayer player = new VpaidPlayer.Builder()
                .setVpaidWebView(webView)
                .setStateValidator(new VpaidPlayerStateValidator())
                .setVpaidPlayerHtml(html.replace(CREATIVE_URL_PLACEHOLDER, vastModel.mediaModel.mediaUrl))
                .setClickThroughUrl(vastModel.mediaModel.videoClickThroughUrl)
                .build();
        if (webView == null || player == null) {
            return null;
        }
        final VpaidPlayerView.Builder builder = new VpaidPlayerView.Builder()
                .setVastModel(vastModel)
                .setEventTracker(new VpaidEventTrackerWrapper(EventTracker.buildDefault(vastModel)))
                .setVpaidPlayer(player)
                .setVpaidJavascriptInterface(new VpaidJavascriptInterface())
                .setProgressBar(new ProgressBar(context));
        // Lifecycle callbacks are attached only when ContextUtils finds an Activity for the
        // context; otherwise the view is built without them.
        final Activity activity = ContextUtils.getActivity(context);
        if (activity != null) {
            builder.setLifecycleCallbacks(new SimpleActivityCallbacks(activity));
        }
        return builder.build(context);
    }
}
