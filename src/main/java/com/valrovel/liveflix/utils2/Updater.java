package com.valrovel.liveflix.utils2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.valrovel.liveflix.s.R;

import st.lowlevel.updater.UpdaterService;

/**
 * The app's bridge to the updater: at start it deletes downloads of earlier updates and checks the
 * update list (setting {@code update_url}); a newer update shows a notification that installs it.
 */
public final class Updater {

    private Updater() {
    }

    public static void initialize(Application app) {
        Intent clean = new Intent(app, UpdaterService.class).setAction(UpdaterService.ACTION_CLEAN);
        Intent check = new Intent(app, UpdaterService.class).setAction(UpdaterService.ACTION_ALARM)
                .putExtra(UpdaterService.EXTRA_URL, app.getString(R.string.update_url));
        try {
            app.startService(clean);
            app.startService(check);
        } catch (IllegalStateException e) {
            // A process started in the background may not start services (API 26+): no check this time
        }
    }

    /**
     * Checks the update list now: a newer update is broadcast (ACTION_NOTIFY) to the screen that
     * listens for it.
     */
    public static void check(Context context) {
        context.startService(new Intent(context, UpdaterService.class).setAction(UpdaterService.ACTION_CHECK)
                .putExtra(UpdaterService.EXTRA_URL, context.getString(R.string.update_url)));
    }
}
