/*
 * A WebView set up for ad content: no scrollbars or focus, a transparent background, JavaScript on
 * but file and content access off, JavaScript dialogs cancelled and page navigation blocked. Its
 * own touch listener tells taps from drags and sends taps to the listener set through
 * setOnVastClickListener. Page and HTTP load errors are routed to onFailedToLoadResource for
 * subclasses to override.
 */
package com.belbelix.sdk.vast.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbelix.sdk.device.StaticDeviceData;

/**
 * WebView that feels like a native view, handles clicks and cancels opening of links.
 */
public class VastWebView extends WebView {

    @NonNull
    private final VastWebViewOnTouchListener touchListener;

    /**
     * Create new instance of {@link WebView}, using {@link Context#getApplicationContext()}.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public VastWebView(Context context) {
        // Built on the application context, so the WebView holds no Activity passed in; the given
        // context is still used to look up the user agent.
        super(context.getApplicationContext());

        setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        setBackgroundColor(0x00000000);
        setFocusableInTouchMode(false);
        setWebChromeClient(new VastWebChromeClient());
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
        // Requests carry the device user agent from StaticDeviceData in place of the WebView
        // default.
        getSettings().setUserAgentString(
                StaticDeviceData.getInstance(context).getUserAgent());
        // Hardware layer from KitKat on, software layer on older versions
        setLayerType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                     ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
        // These two settings exist only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        touchListener = new VastWebViewOnTouchListener();
        setOnTouchListener(touchListener);

        setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                // Both error callbacks lead into the same overridable hook.
                VastWebView.this.onFailedToLoadResource();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                    WebResourceResponse errorResponse) {
                VastWebView.this.onFailedToLoadResource();
            }

            // Returning true cancels every navigation the page starts, including link clicks, so
            // the content stays on what loadResource loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    @Override
    public void destroy() {
        // Removed from its parent first, so no layout keeps a WebView that has been destroyed.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        super.destroy();
    }

    public void loadResource(@NonNull String resource) {
        // Network URLs (http or https) are fetched; any other string is treated as inline HTML
        // markup.
        if (URLUtil.isNetworkUrl(resource)) {
            loadUrl(resource);
        } else {
            loadData(resource, "text/html", "utf-8");
        }
    }

    /**
     * Called when exception received from {@link WebViewClient#onReceivedError(android.webkit.WebView,
     * int, java.lang.String, java.lang.String)} or {@link WebViewClient#onReceivedHttpError(WebView,
     * WebResourceRequest, WebResourceResponse)}.
     */
    protected void onFailedToLoadResource() {
        // empty but available to override
    }

    public void setOnVastClickListener(@Nullable View.OnClickListener onVastClickListener) {
        touchListener.setClickListener(onVastClickListener);
    }

    /**
     * A small state machine over one gesture. A down arms TOUCHED, and a move of 5 pixels or more
     * from the down point turns it into DRAGGING. An up then counts as a tap unless the gesture
     * was a drag.
     */
    private static class VastWebViewOnTouchListener implements View.OnTouchListener {

        private static final int RELEASED = 0;
        private static final int DRAGGING = 2;
        private static final int TOUCHED = 1;
        private static final int UNDEFINED = 3;

        @Nullable
        private View.OnClickListener clickListener;

        private float downX;
        private float downY;
        /**
         * Starts at 0, which is RELEASED.
         */
        private int fingerState;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // A down always starts a new sequence, even if the previous one was
                    // cancelled before its release.
                    fingerState = TOUCHED;
                    break;
                case MotionEvent.ACTION_UP:
                    // UNDEFINED is not DRAGGING, so an up after a cancel, or after a far move from
                    // a released state, still counts as a tap.
                    if (fingerState != DRAGGING) {
                        fingerState = RELEASED;
                        if (clickListener != null) {
                            clickListener.onClick(view);
                        } else {
                            // With no click listener, the view's own click handling runs and its
                            // result is returned; every other path returns false, so the WebView
                            // still receives the event.
                            return view.performClick();
                        }
                    } else {
                        fingerState = RELEASED;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float xMove = event.getX();
                    float yMove = event.getY();
                    // Straight-line distance from the down point: a down at (10,10) and a move to
                    // (13,14) gives 5, enough for a drag, while (12,13) gives about 3.6 and
                    // changes nothing.
                    double moveDistance = Math.sqrt((xMove - downX) * (xMove - downX) +
                            (yMove - downY) * (yMove - downY));
                    if (moveDistance < 5) {
                        // too short to count as a drag
                    } else if (fingerState == TOUCHED || fingerState == DRAGGING) {
                        fingerState = DRAGGING;
                    } else {
                        // A far move with no preceding down marks the gesture UNDEFINED.
                        fingerState = UNDEFINED;
                    }
                    break;
                default:
                    // Any other action, such as a cancel, also sets UNDEFINED.
                    fingerState = UNDEFINED;
                    break;
            }

            return false;
        }

        void setClickListener(@Nullable View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}
