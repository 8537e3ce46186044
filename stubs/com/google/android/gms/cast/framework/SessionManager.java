/* Stand-in for the Google Cast framework (not served here): holds the current session and tells its listeners when one starts or ends. */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * No method here checks its thread, unlike the Cast framework's session manager, which throws
 * IllegalStateException when called off the main thread.
 */
public class SessionManager {
    private final CopyOnWriteArrayList<SessionManagerListener<Session>> listeners = new CopyOnWriteArrayList<>();
    private CastSession current;

    SessionManager() {}

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    public Session getCurrentSession() {
        return current;
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) return;
        for (SessionManagerListener<Session> l : listeners) l.onSessionEnding(session);
        RemoteMediaClient client = session.getRemoteMediaClient();
        if (stopCasting && client != null) client.stop();
        session.connected = false;
        current = null;
        for (SessionManagerListener<Session> l : listeners) l.onSessionEnded(session, 0);
    }

    CastSession startSession(CastSession session) {
        endCurrentSession(true);
        for (SessionManagerListener<Session> l : listeners) l.onSessionStarting(session);
        session.connected = true;
        current = session;
        for (SessionManagerListener<Session> l : listeners) l.onSessionStarted(session, session.getSessionId());
        return session;
    }
}
