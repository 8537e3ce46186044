/*
 * Receives Firebase Cloud Messaging messages and dispatches those sent to the event topic. A
 * message passes only when its sender is /topics/event and its data has an event key. The first
 * BaseFcmEvent from getEvents whose matches accepts that name then receives the whole data map.
 * The lookup and handling run inside a Function0 passed to tryQuietly.
 */
package com.valrovel.liveflix.fcm;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valrovel.liveflix.fcm.bases.BaseFcmEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;
import java.util.Map;

import pw.ioob.utils.extensions.TryCatchKt;

public final class EventMessagingService extends FirebaseMessagingService {


    private final Sequence<BaseFcmEvent> getEvents() {
        Context context;
        return SequencesKt.sequenceOf(new BaseFcmEvent[]{});
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        super.onMessageReceived(message);
        // areEqual compares without throwing, so a message whose getFrom is null is dropped; FCM
        // reports topic messages with a /topics/ prefix, matching the topic FcmUtils subscribes
        // to.
        if (!Intrinsics.areEqual((Object) message.getFrom(), (Object) "/topics/event"))
            return;
        // A message without an event key is ignored.
        final String eventName = message.getData().get("event");
        if (eventName != null) {
            // Hands the message data to the first event that accepts the event name.
            final class DispatchEvent extends Lambda implements Function0 {
                DispatchEvent() {
                    super(0);
                }


                public final void dispatch() {
                    // Linear search that stops at the first match, so when several events accept a
                    // name, the earliest in the sequence wins.
                    Iterator iterator = getEvents().iterator();
                    Object element = null;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        BaseFcmEvent it = (BaseFcmEvent) next;
                        if (it.matches(eventName)) {
                            element = next;
                            break;
                        }
                    }
                    BaseFcmEvent event = (BaseFcmEvent) element;
                    if (event != null) {
                        Map<String, String> data = message.getData();
                        Intrinsics.checkExpressionValueIsNotNull(data, "message.data");
                        event.handle(data);
                    }
                }


                @Override
                public Object invoke() {
                    dispatch();
                    return Unit.INSTANCE;
                }

            }

            TryCatchKt.tryQuietly(new DispatchEvent());
        }
    }


}
