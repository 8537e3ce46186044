package st.lowlevel.updater.bases;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that hands each intent to {@link #onHandleIntent} on the main thread. Unlike
 * the platform IntentService it does not stop after the intent: the tasks it starts run on their
 * own threads and may still be at work (a download, a cancel request for it).
 */
public abstract class IntentService extends Service {

    protected abstract void onHandleIntent(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onHandleIntent(intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
