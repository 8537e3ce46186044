/*
 * Subscribes the app to the event topic so EventMessagingService receives its messages, and wraps
 * access to the FirebaseMessaging singleton.
 */
package com.valrovel.liveflix.fcm;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

public final class FcmUtils {


    public static final FcmUtils INSTANCE = new FcmUtils();

    private static final String TOPIC_EVENT = "event";


    private FcmUtils() {}


    public static void initialize() {
        INSTANCE.getInstance().subscribeToTopic(TOPIC_EVENT);
    }


    public final FirebaseMessaging getInstance() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        // Throws if the platform call returns null, so callers get a non-null instance.
        Intrinsics.checkExpressionValueIsNotNull(firebaseMessaging, "FirebaseMessaging.getInstance()");
        return firebaseMessaging;
    }


}
