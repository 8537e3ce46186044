package com.valrovel.liveflix.services.bases;

import android.app.Notification;

/**
 * A background service that can go to the foreground with a notification while it has work.
 */
public abstract class ForegroundService extends BackgroundService {

    private static final int NOTIFICATION_ID = 1;

    private boolean foreground;

    public ForegroundService() {
        super("ForegroundService");
    }

    public final boolean isForeground() {
        return foreground;
    }

    protected final void enterForeground(Notification notification) {
        startForeground(NOTIFICATION_ID, notification);
        foreground = true;
    }

    protected final void exitForeground() {
        stopForeground(true);
        foreground = false;
    }
}
