package com.aldevio.avid.library.core.session.internal;

import android.webkit.WebView;

/**
 * An ad session: the ad's web view, which takes the published state scripts. A state older than
 * the last one published is dropped; a republished state is run whatever its age.
 */
public class InternalAdSession {

    private final String sessionId;
    private final WebView webView;
    private double lastTimestamp = -1;

    public InternalAdSession(String sessionId, WebView webView) {
        this.sessionId = sessionId;
        this.webView = webView;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void publishState(String script, double timestamp) {
        if (timestamp > lastTimestamp) {
            republishState(script, timestamp);
        }
    }

    public void republishState(String script, double timestamp) {
        lastTimestamp = Math.max(lastTimestamp, timestamp);
        webView.evaluateJavascript(script, null);
    }
}
