/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer, so each accepted value is passed to
 * the function.
 */
package com.valrovel.liveflix.fragments.bases;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class BaseConsumerAdapter implements Consumer {
    private final Function1 handler;

    BaseConsumerAdapter(Function1 handler){
        this.handler = handler;
    }

    public final void accept(Object obj) {
        // The function's result is discarded, but a null result throws an IllegalStateException
        // that names the invoke(...) expression.
        Intrinsics.checkExpressionValueIsNotNull(this.handler.invoke(obj), "invoke(...)");
    }
}
