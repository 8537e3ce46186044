/*
 * Links a BaseCastDevice to the Cast session lifecycle: while a service is attached, a session
 * listener stops whatever service getService returns once the Cast session ends. Attach and detach
 * add and remove that same listener, and stopping asks CastHelper to stop remote playback.
 */
package com.valrovel.liveflix.cast.chromecast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.valrovel.liveflix.cast.bases.BaseCastDevice;
import com.valrovel.liveflix.cast.chromecast.adapters.SessionManagerAdapter;
import com.valrovel.liveflix.cast.services.bases.BaseCastHttpService;

public final class ChromecastDevice extends BaseCastDevice {

    /**
     * The Cast framework expects calls on the main thread, so each override below posts its work
     * here instead of running it on the caller's thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Kept as one field so onDetach removes the very object onAttach added.
     */
    private final SessionManagerAdapter<Session> sessionListener = new SessionManagerAdapter<Session>() {
        @Override
        public void onSessionEnded(Session t, int error) {
            BaseCastHttpService service = getService();
            if (service != null) {
                service.stop();
            }
        }
    };


    private void addSessionListener(Context context) {
        SessionManager manager = CastHelper.getSessionManager(context);
        if (manager != null) {
            manager.addSessionManagerListener(sessionListener);
        }
    }

    private void removeSessionListener(Context context) {
        SessionManager manager = CastHelper.getSessionManager(context);
        if (manager != null) {
            manager.removeSessionManagerListener(sessionListener);
        }
    }

    @Override
    protected void onStop(Context context) {
        handler.post(() -> CastHelper.stop(context));
    }

    @Override
    protected void onAttach(BaseCastHttpService service) {
        handler.post(() -> addSessionListener(service));
    }

    @Override
    protected void onDetach(BaseCastHttpService service) {
        handler.post(() -> removeSessionListener(service));
    }

}
