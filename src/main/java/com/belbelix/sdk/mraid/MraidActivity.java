/*
 * Hosts a full-screen MRAIDView built from HTML passed in the launch intent, and turns the view's
 * expand, close and unload callbacks into broadcasts through MRAIDBroadcastReceiver. Each callback
 * acts only when it comes from the view this activity created, and close or unload also finishes
 * the activity. An open-browser request shows WebViewPopup over the activity, and dismissing that
 * popup finishes the activity. onDestroy tears down both the view and the popup.
 */
package com.belbelix.sdk.mraid;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A simple {@link Activity} subclass for displaying expandable ads.
 */
public class MraidActivity extends Activity implements MRAIDViewListener, MRAIDNativeFeatureListener {

    private static final String EXTRA_HTML = "html";

    private MRAIDView mraidView;

    /**
     * The HTML travels as the "html" extra that onCreate reads back. FLAG_ACTIVITY_NEW_TASK lets
     * the intent be started from a context that is not an activity.
     */
    public static Intent buildIntent(Context context, String html) {
        return new Intent(context, MraidActivity.class)
                .putExtra(EXTRA_HTML, html)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // MRAID lifecycle
    @Override
    public void mraidViewExpand(MRAIDView mraidView) {
        // The identity check ignores callbacks from any other MRAIDView instance.
        if (mraidView == this.mraidView)
            MRAIDBroadcastReceiver.broadcastShow(this);
    }

    @Override
    public void mraidViewClose(MRAIDView mraidView) {
        if (mraidView == this.mraidView) {
            MRAIDBroadcastReceiver.broadcastHide(this);
            finish();
        }
    }

    @Override
    public void mraidViewUnload(MRAIDView mraidView) {
        if (mraidView == this.mraidView) {
            MRAIDBroadcastReceiver.broadcastError(this);
            finish();
        }
    }

    @Override
    public void mraidViewLoaded(MRAIDView mraidView) { /* no-op */ }

    @Override
    public void onBackPressed() {
        // By default super finishes the activity; the hide broadcast then tells receivers the ad
        // was dismissed.
        super.onBackPressed();
        MRAIDBroadcastReceiver.broadcastHide(this);
    }


    // Native MRAID support
    @Override
    public void mraidNativeFeatureOpenBrowser(String url) {
        // Any dismissal of the popup finishes this activity. That includes WebViewPopup.close
        // after the redirect chain hands off the URL, or after a load error. The click broadcast
        // is sent as soon as the popup is requested.
        WebViewPopup.show(this, url, null, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        MRAIDBroadcastReceiver.broadcastClick(this);
    }

    @Override
    public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) { /* no-op */ }

    @Override
    public void mraidNativeFeaturePlayVideo(String url) { /* no-op */ }

    @Override
    public void mraidNativeFeatureStorePicture(String url) { /* no-op */ }

    @Override
    public void mraidNativeFeatureSendSms(String url) { /* no-op */ }

    @Override
    public void mraidNativeFeatureCallTel(String url) { /* no-op */ }

    // Lifecycle
    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which Android enforces by throwing
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String html = getIntent().getStringExtra(EXTRA_HTML);
        // Without HTML there is nothing to show, so a hide broadcast is sent and the activity ends
        // before mraidView is assigned. The null checks in onPause, onResume and onDestroy cover
        // that case.
        if (html == null) {
            MRAIDBroadcastReceiver.broadcastHide(this);
            finish();
            return;
        }

        mraidView = new MRAIDView(this, html, this, this, true);
        setContentView(mraidView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mraidView != null)
            mraidView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mraidView != null)
            mraidView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mraidView != null)
            mraidView.destroy();

        // Closes any popup opened by mraidNativeFeatureOpenBrowser so it does not outlive the
        // activity.
        WebViewPopup.close();

    }
}
