package com.valrovel.liveflix.fcm.bases;

import java.util.Map;

/**
 * One kind of push event: it tells whether it handles the message's "event" name, and handles the
 * message's data.
 */
public abstract class BaseFcmEvent {

    public abstract boolean matches(String event);

    public abstract void handle(Map<String, String> data);
}
