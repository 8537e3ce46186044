/*
 * Wraps a Kotlin no-argument function as a java.util.concurrent.Callable, so each call() runs the
 * function and returns its result.
 */
package com.valrovel.liveflix.fragments.bases;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.Callable;

final class BaseCallableAdapter implements Callable {
    final private Function0 action;

    BaseCallableAdapter(Function0 action) {
        this.action = action;
    }

    public final Object call() {
        return this.action.invoke();
    }
}
