/* Stand-in for the Google Cast framework (not served here): the shared cast context of the application. No device is ever found on
   its own: a session starts only through connectDevice(), the stand-in's hook for a test's own call. */
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext instance;

    private final Context applicationContext;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** One context per application instance. */
    public static synchronized CastContext getSharedInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.applicationContext != app) instance = new CastContext(app);
        return instance;
    }

    /** Stand-in hook: connects a device and starts a cast session on it. */
    public static CastSession connectDevice(Context context) {
        return getSharedInstance(context).sessionManager.startSession(new CastSession());
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return sessionManager.getCurrentCastSession() != null ? CastState.CONNECTED : CastState.NO_DEVICES_AVAILABLE;
    }
}
