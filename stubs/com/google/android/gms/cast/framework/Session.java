/* Stand-in for the Google Cast framework (not served here): a session with a device. */
package com.google.android.gms.cast.framework;

import java.util.UUID;

public abstract class Session {
    private final String sessionId = UUID.randomUUID().toString();
    boolean connected;

    public final String getSessionId() {
        return sessionId;
    }

    public final boolean isConnected() {
        return connected;
    }
}
