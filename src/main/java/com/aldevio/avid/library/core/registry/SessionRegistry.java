/*
 * Keeps the ad sessions in the order they were added, under the instance lock; readers get a
 * snapshot copy, so a session added while another thread walks the returned collection doesn't
 * disturb that walk.
 */
package com.aldevio.avid.library.core.registry;

import com.aldevio.avid.library.core.session.internal.InternalAdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The ad sessions that states are published to.
 */
public class SessionRegistry {

    private final List<InternalAdSession> sessions = new ArrayList<>();

    public synchronized void addSession(InternalAdSession session) {
        sessions.add(session);
    }

    public synchronized Collection<InternalAdSession> getSessions() {
        return Collections.unmodifiableList(new ArrayList<>(sessions));
    }
}
