/*
 * Builds the persistent notification shown while recordings run, whose tap opens MainActivity with
 * a show-recordings action.
 */
package com.valrovel.liveflix.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.notifications.bases.BaseNotification;
import com.valrovel.liveflix.s.R;

public final class RecorderNotification extends BaseNotification {

    public RecorderNotification(Context context) {
        super(context, 1);
    }


    @Override
    public Notification build() {
        // The notification object itself serves as the Context and posts to the "default" channel;
        // setOngoing stops the user from swiping it away while recording continues.
        return new NotificationCompat.Builder(this, "default")
                .setContentIntent(getContentIntent())
                .setContentText(getString(R.string.recordings_in_progress))
                .setContentTitle(getString(R.string.app_name))
                .setLargeIcon(getLargeIcon())
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_stat_recording)
                .build();
    }


    private PendingIntent getContentIntent() {
        // Request code 0 and only the immutability flag (required from Android 12): an equal
        // existing PendingIntent is reused rather than replaced.
        return PendingIntent.getActivity(this, 0, getIntent(), PendingIntent.FLAG_IMMUTABLE);
    }


    private Intent getIntent() {
        // The action string is what sets this launch apart from a plain start of MainActivity, and
        // it also takes part in matching the reused PendingIntent above.
        return new Intent(this, MainActivity.class)
                .setAction("com.valrovel.liveflix.s.action.SHOW_RECORDINGS");
    }
}
