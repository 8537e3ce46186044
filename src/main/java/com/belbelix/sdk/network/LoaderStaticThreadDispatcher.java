/*
 * Routes loads from every instance through one shared Loader and a shared set of keys still in
 * progress. enqueue drops a key that is already loading without ever calling its callback. The
 * wrapper removes the key before forwarding each outcome, so the callback may enqueue the same key
 * again.
 */
package com.belbelix.sdk.network;

import java.util.HashSet;
import java.util.Set;

/**
 * One thread for all its users, named once; a key already loading is not loaded twice.
 */
public class LoaderStaticThreadDispatcher {

    private static Loader loader;
    private static final Set<String> LOADING = new HashSet<>();

    public LoaderStaticThreadDispatcher(String name) {
        synchronized (LOADING) {
            // Only the first instance's name is used; names passed to later instances are ignored.
            if (loader == null) {
                loader = new Loader(name);
            }
        }
    }

    public void enqueue(final String key, Loader.Loadable loadable, final Loader.Callback callback) {
        synchronized (LOADING) {
            if (!LOADING.add(key)) {
                return;
            }
        }
        loader.startLoading(loadable, new Loader.Callback() {
            @Override
            public void onLoadCompleted(Loader.Loadable l) {
                done(key);
                callback.onLoadCompleted(l);
            }

            @Override
            public void onLoadCanceled(Loader.Loadable l) {
                done(key);
                callback.onLoadCanceled(l);
            }

            @Override
            public void onLoadError(Loader.Loadable l, java.io.IOException error) {
                done(key);
                callback.onLoadError(l, error);
            }
        });
    }

    private static void done(String key) {
        synchronized (LOADING) {
            LOADING.remove(key);
        }
    }
}
