/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer that passes each value to the
 * function.
 */
package com.valrovel.liveflix.fragments.items;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class ItemsConsumerAdapter implements Consumer {
    final private Function1 handler;

    ItemsConsumerAdapter(Function1 handler){
        this.handler = handler;
    }

    public final void accept(Object obj) {
        // The result is dropped, but a null return throws an IllegalStateException that names
        // invoke(...).
        Intrinsics.checkExpressionValueIsNotNull(this.handler.invoke(obj), "invoke(...)");
    }
}
