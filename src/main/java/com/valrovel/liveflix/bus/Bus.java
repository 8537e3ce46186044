/*
 * Routes events between app components through one private EventBus instance, exposed only through
 * static post, register and unregister methods.
 */
package com.valrovel.liveflix.bus;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class Bus {


    public static final Bus INSTANCE = new Bus();

    /**
     * Separate from EventBus.getDefault(), so only subscribers registered through this class
     * receive events posted here.
     */
    private static final EventBus eventBus = new EventBus();


    private Bus() {}


    public static void post(Object event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        eventBus.post(event);
    }


    public static void register(Object subscriber) {
        Intrinsics.checkParameterIsNotNull(subscriber, "subscriber");
        eventBus.register(subscriber);
    }


    public static void unregister(Object subscriber) {
        Intrinsics.checkParameterIsNotNull(subscriber, "subscriber");
        eventBus.unregister(subscriber);
    }


}
