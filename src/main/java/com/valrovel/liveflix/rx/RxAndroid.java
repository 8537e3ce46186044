package com.valrovel.liveflix.rx;

import android.util.Log;

import io.reactivex.plugins.RxJavaPlugins;

public final class RxAndroid {

    private RxAndroid() {
    }

    /**
     * Errors that reach no subscriber (a disposed request failing late) are logged instead of
     * crashing the app.
     */
    public static void initialize() {
        RxJavaPlugins.setErrorHandler(error -> Log.w("RxAndroid", "Undeliverable error", error));
    }
}
