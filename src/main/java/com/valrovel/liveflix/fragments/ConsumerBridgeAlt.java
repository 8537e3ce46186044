package com.valrovel.liveflix.fragments;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Lets a Kotlin function be used where RxJava expects a consumer.
final class ConsumerBridgeAlt implements Consumer {

    private final Function1 action;

    ConsumerBridgeAlt(Function1 action) {
        this.action = action;
    }

    /**
     * The function's result is discarded; its exceptions propagate to RxJava.
     */
    @Override
    public final void accept(Object value) {
        action.invoke(value);
    }
}
