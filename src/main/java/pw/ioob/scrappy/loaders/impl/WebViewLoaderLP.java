/*
 * Turns a JSON string value into a result: onReceiveValue reads its "result" field and hands it to
 * notifyResult.
 */
package pw.ioob.scrappy.loaders.impl;

import android.content.Context;
import android.webkit.ValueCallback;

import org.json.JSONObject;

import pw.ioob.scrappy.loaders.bases.BaseWebViewLoader;

public class WebViewLoaderLP extends BaseWebViewLoader implements ValueCallback<String> {

    public WebViewLoaderLP(Context context, String url) {
        super(context, url);
    }

    @Override
    public void onReceiveValue(String value) {
        String result = null;
        try {
            JSONObject json = new JSONObject(value);
            result = json.getString("result");
        } catch (Exception ignored) {}
        notifyResult(result);
    }
}
