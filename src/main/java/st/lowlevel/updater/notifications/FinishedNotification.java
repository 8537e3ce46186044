package st.lowlevel.updater.notifications;

import android.app.PendingIntent;
import android.content.Context;

import st.lowlevel.updater.R;
import st.lowlevel.updater.UpdateLauncher;
import st.lowlevel.updater.models.Update;
import st.lowlevel.updater.notifications.helpers.NotificationHelper;

/**
 * Shown when a download ended without opening the installer; a tap runs the update again, which
 * installs the downloaded file or downloads it anew.
 */
public final class FinishedNotification extends NotificationHelper {

    private final Update update;

    public FinishedNotification(Context context, Update update) {
        super(context);
        this.update = update;
    }

    public void show() {
        notify(AlarmNotification.ID, builder()
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(getString(R.string.su_update_available))
                .setContentText(getString(R.string.su_tap_to_install))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getService(this, 0, UpdateLauncher.createIntent(this, update),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
