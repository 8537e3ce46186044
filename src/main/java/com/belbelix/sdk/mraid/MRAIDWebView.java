/*
 * A WebView that records when it has been destroyed, so that later script injection does nothing,
 * and that detaches itself from its parent when destroyed.
 */
package com.belbelix.sdk.mraid;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

public class MRAIDWebView extends WebView {

    private boolean isDestroyed;

    public MRAIDWebView(Context context) {
        super(context);
    }

    public MRAIDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRAIDWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MRAIDWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MRAIDWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }


    @Override
    public void destroy() {
        super.destroy();
        isDestroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();

    }

    /**
     * Null or empty script is ignored, and so is any call after destroy. On API 20 and above the
     * script runs through evaluateJavascript with no result callback; below that it is loaded as a
     * javascript: URL.
     */
    void injectJavaScript(final String js) {
        if (TextUtils.isEmpty(js)) {
            return;
        }

        if (!isDestroyed()) {
            if (Build.VERSION.SDK_INT > 19) {
                evaluateJavascript(js, null);
            } else {
                loadUrl("javascript:" + js);
            }
        }
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }
}
