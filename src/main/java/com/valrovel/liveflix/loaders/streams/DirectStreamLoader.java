/*
 * Resolves a Streem's page URL into playable media through Scrappy. A host is created for the URL
 * and run with the stream's Referer header, and its media list, or null, goes to deliverResult.
 * Cancelling stops the running host.
 */
package com.valrovel.liveflix.loaders.streams;

import androidx.fragment.app.Fragment;

import com.valrovel.liveflix.loaders.streams.bases.BaseStreamLoader;
import com.valrovel.liveflix.models.Streem;

import java.util.Map;

import pw.ioob.scrappy.Scrappy;
import pw.ioob.scrappy.bases.BaseMediaHost;
import pw.ioob.scrappy.models.PyResult;

/**
 * Reads the stream's page with the resolver and delivers the media it found (none when no host
 * takes the page or the host fails).
 */
public final class DirectStreamLoader extends BaseStreamLoader {

    private BaseMediaHost host;

    public DirectStreamLoader(Fragment fragment, Streem stream) {
        super(fragment, stream);
    }

    @Override
    public void execute() {
        String url = getStream().url;
        try {
            // create may throw, or return null when no host handles the URL; both cases end with a
            // null result.
            host = Scrappy.getInstance().create(url);
        } catch (Exception e) {
            host = null;
        }
        if (host == null) {
            deliverResult(null);
            return;
        }
        host.setOnMediaLoadListener((result, u, referer) -> onMediaLoaded(result));
        host.execute(url, getReferer());
    }

    private String getReferer() {
        Map<String, String> headers = getStream().headers;
        // The key must match Referer exactly; a stream with no headers or no Referer gives null.
        return headers != null ? headers.get("Referer") : null;
    }

    private void onMediaLoaded(PyResult result) {
        deliverResult(result.isSuccess() ? result.getMediaList() : null);
    }

    @Override
    protected void onCancelled() {
        if (host != null) host.cancel();
    }
}
