/*
 * Implements every Cast session callback with an empty body, so a subclass overrides only the
 * events it reacts to. T is the kind of session the listener is registered for.
 */
package com.valrovel.liveflix.cast.chromecast.adapters;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * A session listener that does nothing, for subclasses that need a few of its events.
 */
public abstract class SessionManagerAdapter<T extends Session> implements SessionManagerListener<T> {

    /**
     * Each default ignores its event, so an override need not call super.
     */
    @Override
    public void onSessionStarting(T session) {
    }

    @Override
    public void onSessionStarted(T session, String sessionId) {
    }

    @Override
    public void onSessionStartFailed(T session, int error) {
    }

    @Override
    public void onSessionEnding(T session) {
    }

    @Override
    public void onSessionEnded(T session, int error) {
    }

    @Override
    public void onSessionResuming(T session, String sessionId) {
    }

    @Override
    public void onSessionResumed(T session, boolean wasSuspended) {
    }

    @Override
    public void onSessionResumeFailed(T session, int error) {
    }

    @Override
    public void onSessionSuspended(T session, int reason) {
    }
}
