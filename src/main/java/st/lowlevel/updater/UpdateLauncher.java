/*
 * Builds and starts the UpdaterService request that carries one Update as a parcelable extra; the
 * notifications reuse createIntent to fire the same request from a PendingIntent.
 */
package st.lowlevel.updater;

import android.content.Context;
import android.content.Intent;

import st.lowlevel.updater.models.Update;

public final class UpdateLauncher {

    private UpdateLauncher() {
    }

    /** The service intent that downloads the update and opens the installer. */
    public static Intent createIntent(Context context, Update update) {
        return new Intent(context, UpdaterService.class).setAction(UpdaterService.ACTION_UPDATE).putExtra(UpdaterService.EXTRA_UPDATE, update);
    }

    public static void launch(Context context, Update update) {
        context.startService(createIntent(context, update));
    }
}
