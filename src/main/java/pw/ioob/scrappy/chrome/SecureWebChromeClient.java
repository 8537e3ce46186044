/*
 * Keeps pages from showing dialogs, file choosers or new windows of their own. The JavaScript
 * prompt, confirm, alert and beforeunload handlers cancel the request and return true, so the
 * WebView shows no dialog. onCreateWindow reports success only when the focused link has a URL,
 * and it never attaches a new WebView to the message.
 */
package pw.ioob.scrappy.chrome;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SecureWebChromeClient extends WebChromeClient {

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // requestFocusNodeHref fills the message's data bundle with the focused link, and its
        // "url" entry is read next.
        view.requestFocusNodeHref(resultMsg);
        String url = resultMsg.getData().getString("url");
        return !TextUtils.isEmpty(url);
    }

    @Override
    public void onCloseWindow(WebView window) {

    }

    @Override public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) { result.cancel(); return true; }
    @Override public boolean onJsConfirm(WebView view, String url, String message, JsResult result) { result.cancel(); return true; }
    @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) { result.cancel(); return true; }
    @Override public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) { result.cancel(); return true; }
    /**
     * Returning true claims the file chooser request, so the WebView shows no picker of its own.
     */
    @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) { return true; }

}
