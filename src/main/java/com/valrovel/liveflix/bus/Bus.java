package com.valrovel.liveflix.bus;

import f.f.b.j;

import org.greenrobot.eventbus.EventBus;

public final class Bus {


    public static final Bus INSTANCE = new Bus();

    private static final EventBus eventBus = new EventBus();


    private Bus() {}


    public static void post(Object event) {
        j.b(event, "event");
        eventBus.c(event);
    }


    public static void register(Object subscriber) {
        j.b(subscriber, "subscriber");
        eventBus.a(subscriber);
    }


    public static void unregister(Object subscriber) {
        j.b(subscriber, "subscriber");
        eventBus.b(subscriber);
    }


}
