/*
 * Posts the update-available notification. Its text depends on whether the update has a version
 * name, and a tap starts the update through the service.
 */
package st.lowlevel.updater.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.text.Html;

import st.lowlevel.updater.R;
import st.lowlevel.updater.UpdateLauncher;
import st.lowlevel.updater.models.Update;
import st.lowlevel.updater.notifications.helpers.NotificationHelper;

/** Tells that a newer update exists; a tap downloads and installs it. */
public final class AlarmNotification extends NotificationHelper {
    /**
     * Shared with FinishedNotification, so each one posts over the same notification rather than
     * adding a second.
     */
    static final int ID = 2;

    private final Update update;

    public AlarmNotification(Context context, Update update) {
        super(context);
        this.update = update;
    }

    public void show() {
        String version = update.getVersionName();
        // A null or empty name picks the generic message; a name such as "2.1" picks the variant
        // formatted with it.
        String message = version == null || version.isEmpty()
                ? getString(R.string.su_update_message)
                : getString(R.string.su_update_message_with_version, version);
        // The message passes through Html.fromHtml, so markup in the strings is rendered. Request
        // code 0 with FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with
        // this update.
        notify(ID, builder()
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(getString(R.string.su_update_available))
                .setContentText(Html.fromHtml(message))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getService(this, 0, UpdateLauncher.createIntent(this, update),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
