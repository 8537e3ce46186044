/*
 * Sends the page's console lines and alert texts to the MRAID debug log. Returning true marks each
 * one handled, and confirming the alert lets the page's script go on without a dialog.
 */
package com.belbelix.sdk.mraid;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belbelix.sdk.mraid.internal.MRAIDLog;

/**
 * Logs the page's console and answers its dialogs without showing them.
 */
class MRAIDWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        MRAIDLog.d("JS console: " + consoleMessage.message());
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        MRAIDLog.d("JS alert: " + message);
        result.confirm();
        return true;
    }
}
