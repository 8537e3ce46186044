package com.belbelix.sdk.network;

/**
 * One load at a time: a new one cancels the one before.
 */
public class LoaderSingleThreadDispatcher {

    private final Loader loader;
    private Loader.Loadable current;

    public LoaderSingleThreadDispatcher(String name) {
        loader = new Loader(name);
    }

    public synchronized void enqueue(Loader.Loadable loadable, Loader.Callback callback) {
        cancel();
        current = loadable;
        loader.startLoading(loadable, callback);
    }

    public synchronized void cancel() {
        if (current != null) {
            current.cancelLoad();
            current = null;
        }
    }
}
