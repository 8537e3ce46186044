/*
 * Web view client that reports only page-load completion. It forwards each onPageFinished to an
 * optional listener, without the view or URL.
 */
package com.belbelix.sdk.vpaid.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbelix.sdk.vpaid.ui.listeners.OnPageFinishedListener;

public class VpaidWebViewClient extends WebViewClient {

    private OnPageFinishedListener listener;

    @Override
    public void onPageFinished(final WebView view, final String url) {
        if (listener != null) {
            listener.onPageFinished();
        }
    }

    public void setListener(final OnPageFinishedListener listener) {
        this.listener = listener;
    }
}
