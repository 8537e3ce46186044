/*
 * Wraps the Google Cast framework so callers get null, false or a no-op when Google Play services
 * are missing or the Cast context cannot be obtained. Every lookup goes through castContextSafely,
 * which checks isAvailable first; getSessionManager and getRemoteMediaClient build on it to reach
 * the current session's media client, which load and stop then drive. load registers a one-shot
 * LoadCallback before requesting playback.
 */
package com.valrovel.liveflix.cast.chromecast;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valrovel.liveflix.Application;
import com.valrovel.liveflix.activities.CastControlsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pw.ioob.utils.extensions.TryCatchKt;

public final class CastHelper {

    public static final CastHelper INSTANCE = new CastHelper();

    /**
     * Shared by every load call; autoplay makes the receiver start playback as soon as the media
     * is loaded.
     */
    private static final MediaLoadOptions OPTIONS = new MediaLoadOptions.Builder()
            .setAutoplay(true).build();

    private CastHelper() {}


    //============
    // METHODS
    //============

    public static CastContext castContextSafely(Context context) {
        // Checking Play services first keeps the Cast framework from being touched where it cannot
        // start; the lookup itself is also wrapped with a null default.
        if (!isAvailable(context)) {
            return null;
        }
        return TryCatchKt.tryOrDefault(null, () -> CastContext.getSharedInstance(context));
    }


    public static void setupMediaRouteButton(Context context, Menu menu, int id) {
        if (!isAvailable(context)) {
            return;
        }
        TryCatchKt.tryQuietly(() -> {
            CastButtonFactory.setUpMediaRouteButton(context, menu, id);
            return Unit.INSTANCE;
        });
    }


    /**
     * Returns false without sending anything when there is no current cast session, and true once
     * the load request is issued, whatever its outcome.
     */
    public static boolean load(Context context, MediaInfo media, Function0<Unit> callback) {
        RemoteMediaClient client = getRemoteMediaClient(context);
        if (client == null) {
            return false;
        }

        // Registered before load so the first status update caused by this request is not missed.
        if (callback != null) {
            client.registerCallback(new LoadCallback(client, callback));
        }

        client.load(media, OPTIONS);
        return true;
    }

    public static Intent getControllerIntent(Context context) {
        return new Intent(context, CastControlsActivity.class);
    }


    public static boolean isConnected() {
        // Uses the application instance as context, so no Context is needed; false whenever the
        // Cast context is unavailable.
        CastContext castContext = getCastContext();
        return castContext != null && castContext.getCastState() == CastState.CONNECTED;
    }


    public static RemoteMediaClient getRemoteMediaClient(Context context) {
        SessionManager manager = getSessionManager(context);
        // A null at any step, whether no session manager or no current session, yields null, which
        // load and stop treat as nothing to do.
        if (manager != null) {
            CastSession session = manager.getCurrentCastSession();
            if (session != null) {
                return session.getRemoteMediaClient();
            }
        }
        return null;
    }


    //===========
    // GETTERS
    //===========

    public static CastContext getCastContext() {
        return castContextSafely(Application.Companion.getInstance());
    }


    private GoogleApiAvailability getGoogleApiAvailability() {
        return GoogleApiAvailability.getInstance();
    }


    public static SessionManager getSessionManager(Context context) {
        CastContext castContext = castContextSafely(context);
        return castContext != null ? castContext.getSessionManager() : null;
    }


    public static boolean isAvailable(Context context) {
        // Only ConnectionResult.SUCCESS counts; any other status, such as services missing or
        // needing an update, reports unavailable.
        return INSTANCE.getGoogleApiAvailability().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }


    public static void stop(Context context) {
        RemoteMediaClient client = getRemoteMediaClient(context);
        if (client != null) {
            client.stop();
        }
    }


    //===========
    // OBJECTS
    //===========

    /** Runs the callback once on the first status update after a load, then unregisters itself. */
    private static final class LoadCallback extends RemoteMediaClient.Callback {
        private final RemoteMediaClient client;
        private final Function0<Unit> callback;

        public LoadCallback(RemoteMediaClient client, Function0<Unit> callback) {
            super();
            this.client = client;
            this.callback = callback;
        }

        @Override
        public void onStatusUpdated() {
            // Unregistering before invoking means later status updates from the same client never
            // reach this callback.
            client.unregisterCallback(this);
            callback.invoke();
        }
    }
}
