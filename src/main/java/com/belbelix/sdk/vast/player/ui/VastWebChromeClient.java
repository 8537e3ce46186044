/*
 * Suppresses JavaScript alert, confirm and prompt dialogs from web content by handling each one
 * itself and cancelling it.
 */
package com.belbelix.sdk.vast.player.ui;

import androidx.annotation.NonNull;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Prevent popups ({@literal onJsAlert, onJsConfirm, onJsPrompt}).
 *
 * @see WebChromeClient#onJsAlert
 * @see WebChromeClient#onJsConfirm
 * @see WebChromeClient#onJsPrompt
 */
public class VastWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return handlePopups(result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return handlePopups(result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return handlePopups(result);
    }

    /**
     * Cancelling makes confirm report false and prompt report null to the page; returning true
     * tells the WebView the client handled the call, so no dialog appears.
     */
    private static boolean handlePopups(@NonNull JsResult result) {
        result.cancel();
        return true;
    }
}
