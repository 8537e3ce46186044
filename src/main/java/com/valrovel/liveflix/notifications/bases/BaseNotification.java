/*
 * Wraps a context so that a subclass only builds the Notification, while the base posts, replaces
 * or removes it under one id through the system NotificationManager. The constructor makes sure
 * the channel exists before any show, so a subclass's build can use CHANNEL_ID. getLargeIcon
 * renders the application icon into a square bitmap for builders that want one.
 */
package com.valrovel.liveflix.notifications.bases;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.utils.NotificationExtensionsKt;

/**
 * A notification of the app with its id, posted on the "default" channel (made here when missing).
 */
public abstract class BaseNotification extends ContextWrapper {

    public static final String CHANNEL_ID = "default";

    private final int id;

    public BaseNotification(Context context, int id) {
        super(context);
        this.id = id;
        // Runs on every construction, before any show; the channel's name comes from the app_name
        // string.
        NotificationExtensionsKt.createNotificationChannelFromResource(getNotificationManager(), CHANNEL_ID, R.string.app_name, 0, 4, null);
    }

    public abstract Notification build();

    public final int getId() {
        return id;
    }

    public final void show() {
        // build runs on each call, so a second show posts fresh content that replaces the
        // notification already shown under the same id.
        getNotificationManager().notify(id, build());
    }

    public final void cancel() {
        getNotificationManager().cancel(id);
    }

    /** The app's icon, drawn at the size of a large notification icon. */
    protected Bitmap getLargeIcon() {
        Drawable icon = getApplicationInfo().loadIcon(getPackageManager());
        // The width dimension is used for both sides, so the bitmap is square.
        int size = getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The drawable paints only inside its bounds, so they are set to the whole bitmap before
        // drawing.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
}
