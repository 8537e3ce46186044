package com.valrovel.liveflix.utils2;

import java.util.concurrent.Callable;

public final class SafeCallable {

    private SafeCallable() {
    }

    /**
     * The callable's value, or the default when it threw.
     */
    public static <T> T call(Callable<T> callable, T defaultValue) {
        try {
            return callable.call();
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
