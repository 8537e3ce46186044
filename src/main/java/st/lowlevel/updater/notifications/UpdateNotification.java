/*
 * Builds, without posting, the ongoing download notification with a cancel action that sends
 * ACTION_CANCEL to UpdaterService; setOnlyAlertOnce keeps later posts of the same notification
 * silent.
 */
package st.lowlevel.updater.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import st.lowlevel.updater.R;
import st.lowlevel.updater.UpdaterService;
import st.lowlevel.updater.notifications.helpers.NotificationHelper;

/** The ongoing notification of a download, with a button that cancels it. */
public final class UpdateNotification extends NotificationHelper {

    public UpdateNotification(Context context) {
        super(context);
    }

    /** Progress in percent; null or -1 shows an indeterminate bar. */
    public Notification build(Integer progress) {
        // Any negative value, not only -1, gives an indeterminate bar whose position is clamped to
        // 0; e.g. 42 shows a determinate bar at 42 of 100.
        int percent = progress != null ? progress : -1;
        Intent cancel = new Intent(this, UpdaterService.class).setAction(UpdaterService.ACTION_CANCEL);
        return builder()
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.su_downloading))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, Math.max(percent, 0), percent < 0)
                .addAction(0, getString(android.R.string.cancel),
                        PendingIntent.getService(this, 0, cancel, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
    }
}
