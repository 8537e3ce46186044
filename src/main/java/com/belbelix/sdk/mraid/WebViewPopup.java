/*
 * Opens a URL in a hidden full-screen popup WebView and lets it follow redirects. When the chain
 * settles on a final page, it closes the popup and hands that page's URL to an external app
 * through an ACTION_VIEW intent. At most one popup is held, in a static field: show closes any
 * previous one, and close dismisses and clears it, which also fires the caller's dismiss listener.
 * A load error closes the popup without opening anything.
 */
package com.belbelix.sdk.mraid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belbelix.sdk.device.StaticDeviceData;
import com.belbelix.sdk.mraid.internal.MRAIDLog;

public final class WebViewPopup {

    /**
     * Shared by show and close; null while no popup is open.
     */
    private static PopupWindow webViewPopup;

    public static void close() {
        try {
            // Exceptions from dismiss are logged rather than thrown, so this can be called from
            // onDestroy or from inside the WebViewClient.
            if (null == webViewPopup) return;

            if (webViewPopup.isShowing()) {
                webViewPopup.dismiss();
            }

            webViewPopup = null;

        } catch (Exception e) {
            MRAIDLog.e("Close WebView error!", e);
        }
    }


    private static void openUrl(Context context, String url) {
        try {
            // Receives the final URL of the redirect chain. An unparseable URL or a missing
            // handler only produces a debug log line.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(i);
        } catch (Exception e) {
            MRAIDLog.d(String.format("May be used wrong URL [%s], exception: %s", url, e.toString()));
        }
    }


    /**
     * Show WebView Popup
     *
     * @param activity          {@link Activity}
     * @param url               load url
     * @param animationStyle    optional, {@link android.R.style} Animation_xxx pattern
     * @param onDismissListener called when the popup is dismissed
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void show(final Activity activity, final String url, final Integer animationStyle, final PopupWindow.OnDismissListener onDismissListener) {

        // Nothing is shown for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }

        // Replacing an open popup fires its dismiss listener before the new one is built.
        if (null != webViewPopup) {
            close();
        }

        View parentView = activity.getWindow().getDecorView();

        RelativeLayout popupContainer = new RelativeLayout(activity);
        popupContainer.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout popupBad = new RelativeLayout(activity);
        popupContainer.addView(popupBad,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


        // One pixel of padding over a white background leaves a thin white border around the
        // WebView.
        popupBad.setPadding(1, 1, 1, 1);
        int color =  Color.rgb(255, 255, 255);
        popupBad.setBackgroundColor(color);


        final WebView webView = new WebView(activity);
        popupBad.addView(webView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(StaticDeviceData.getInstance(activity).getUserAgent());
        webView.setWebChromeClient(new MRAIDWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            // The three flags follow a redirect chain. Trace: page A starts, so loadingFinished is
            // false. A redirects to B through shouldOverrideUrlLoading, so redirect becomes true.
            // onPageFinished(A) sees redirect, leaves loadingFinished false and clears redirect.
            // onPageFinished(B) then sets loadingFinished true and, with marketShown still false,
            // closes the popup and opens B externally.
            boolean loadingFinished = true;
            boolean redirect;
            boolean marketShown;


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingFinished = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                close();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                MRAIDLog.d(String.format("in webview %s loaded url %s", webView.getClass().getCanonicalName(), url));

                if (!loadingFinished) {
                    redirect = true;
                }

                loadingFinished = false;
                // Every navigation is loaded in this same WebView and true is returned, so no link
                // leaves the popup before the chain ends.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (!redirect) {
                    loadingFinished = true;
                }

                if (loadingFinished && !redirect) {
                    // final page reached: hand the url over to an external app once
                    if (!marketShown) {
                        close();
                        openUrl(activity, url);
                        // marketShown stops a later onPageFinished from opening a second external
                        // app.
                        marketShown = true;
                    }

                } else {
                    redirect = false;
                }
            }
        });

        try {
            webViewPopup = new PopupWindow(popupContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (null != animationStyle) {
                webViewPopup.setAnimationStyle(animationStyle);
            }
            webViewPopup.setOnDismissListener(onDismissListener);

            webViewPopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);


        } catch (Exception e) {
            MRAIDLog.e("WebView creation failed!", e);

        }

        // Nothing in this code makes the content visible again; the WebView only resolves the URL
        // out of sight.
        popupContainer.setVisibility(View.INVISIBLE);

        MRAIDLog.d(String.format("in webview %s loaded url %s", webView.getClass().getCanonicalName(), url));

        webView.loadUrl(url);

    }
}
