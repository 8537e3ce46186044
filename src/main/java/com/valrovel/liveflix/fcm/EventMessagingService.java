package com.valrovel.liveflix.fcm;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valrovel.liveflix.fcm.bases.BaseFcmEvent;

import f.f.b.j;
import f.f.b.k;
import f.j.h;
import f.j.i;
import f.z;

import java.util.Iterator;
import java.util.Map;

import pw.ioob.utils.extensions.TryCatchKt;

public final class EventMessagingService extends FirebaseMessagingService {


    private final h<BaseFcmEvent> getEvents() {
        Context context;
        return i.a(new BaseFcmEvent[]{});
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        j.b(message, "message");
        super.onMessageReceived(message);
        if (!j.a((Object) message.a(), (Object) "/topics/event"))
            return;
        final String eventName = message.getData().get("event");
        if (eventName != null) {
            // Hands the message data to the first event that accepts the event name.
            final class DispatchEvent extends k implements f.f.a.a_2 {
                DispatchEvent() {
                    super(0);
                }


                public final void dispatch() {
                    Iterator iterator = getEvents().a();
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
                        j.a(data, "message.data");
                        event.handle(data);
                    }
                }


                @Override
                public Object invoke() {
                    dispatch();
                    return z.a;
                }

            }

            TryCatchKt.tryQuietly(new DispatchEvent());
        }
    }


}
