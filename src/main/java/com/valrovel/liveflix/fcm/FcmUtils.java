package com.valrovel.liveflix.fcm;

import com.google.firebase.messaging.FirebaseMessaging;

import f.f.b.j;

public final class FcmUtils {


    public static final FcmUtils INSTANCE = new FcmUtils();

    private static final String TOPIC_EVENT = "event";


    private FcmUtils() {}


    public static void initialize() {
        INSTANCE.getInstance().a(TOPIC_EVENT);
    }


    public final FirebaseMessaging getInstance() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        j.a(firebaseMessaging, "FirebaseMessaging.getInstance()");
        return firebaseMessaging;
    }


}
