/*
 * A Loader task that yields a media file's local path. load first asks MediaStorage for a cached
 * copy; only when there is none does it open the URL and save the stream. Read getResult once the
 * Loader reports completion.
 */
package com.belbelix.sdk.nativead.network;

import com.belbelix.sdk.nativead.utils.MediaStorage;
import com.belbelix.sdk.network.Loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a media file into the storage; the result is its local path.
 */
public class MediaStorageLoadable implements Loader.Loadable {

    private final MediaStorage mediaStorage;
    private final String url;
    /**
     * volatile so that a cancel or result written on one thread is seen by another.
     */
    private volatile boolean isCanceled;
    private volatile String result;

    public MediaStorageLoadable(MediaStorage mediaStorage, String url) {
        this.mediaStorage = mediaStorage;
        this.url = url;
    }

    @Override
    public void cancelLoad() {
        isCanceled = true;
    }

    @Override
    public boolean isLoadCanceled() {
        return isCanceled;
    }

    @Override
    public void load() throws IOException {
        // A cached copy skips the network entirely.
        final String cached = mediaStorage.getCacheUrl(url);
        if (cached != null) {
            result = cached;
            return;
        }
        // try-with-resources closes the stream even when save throws, and the IOException still
        // reaches the Loader.
        try (InputStream in = new URL(url).openStream()) {
            result = mediaStorage.save(in, url);
        }
    }

    /**
     * null until load has finished.
     */
    public String getResult() {
        return result;
    }
}
