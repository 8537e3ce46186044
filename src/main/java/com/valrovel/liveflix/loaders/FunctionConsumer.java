/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer, so each emitted item is passed to
 * that function and its return value is discarded.
 */
package com.valrovel.liveflix.loaders;

import io.reactivex.functions.Consumer;

import kotlin.Metadata;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13})
final class FunctionConsumer
        implements Consumer {

    private final Function1 function;

    FunctionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // The result is only checked for null, so a function returning null makes accept throw
        // rather than complete.
        Intrinsics.checkExpressionValueIsNotNull(function.invoke(obj), "invoke(...)");
    }
}
