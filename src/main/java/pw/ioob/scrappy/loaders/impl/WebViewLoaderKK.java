/*
 * Loads the target page by first loading a small inline page whose script redirects to getUrl().
 * The inline markup carries a random token inside a script comment. onReceiveValue drops values
 * whose "html" still contains that token, and values that are not JSON with string "html" and
 * "result" fields. It passes on only the real page's "result".
 */
package pw.ioob.scrappy.loaders.impl;

import android.content.Context;

import org.json.JSONObject;

import pw.ioob.scrappy.utils.StringUtils;

public class WebViewLoaderKK extends WebViewLoaderLP {

    private final String randomToken = StringUtils.getRandom(15);

    public WebViewLoaderKK(Context context, String url) {
        super(context, url);
    }

    @Override
    public void load(String url) {
        getWebView().loadDataWithBaseURL(url, "<script>/*" + randomToken + "*/; window.location.href = '" + getUrl() + "';</script>", "text/html", "utf-8", null);
    }

    @Override
    public void onReceiveValue(String value) {
        String html;
        String result;
        try {
            JSONObject json = new JSONObject(value);
            html = json.getString("html");
            result = json.getString("result");
        } catch (Exception ex) {
            return;
        }
        if (html.contains(randomToken)) {
            return;
        }
        notifyResult(result);
    }
}
