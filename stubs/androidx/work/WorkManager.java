/* Stand-in for AndroidX WorkManager (not served here): runs enqueued periodic work in this process,
 * at once and then once a period, on a background thread, when its network constraint holds. The work
 * is kept in memory only. */
package androidx.work;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WorkManager {

    private static WorkManager instance;

    private final Context context;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "WorkManager");
        t.setDaemon(true);
        return t;
    });
    private final Map<UUID, ScheduledFuture<?>> scheduled = new ConcurrentHashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    /** The instance of the running application. */
    public static synchronized WorkManager getInstance() {
        if (instance == null) instance = new WorkManager(ActivityThread.currentApplication());
        return instance;
    }

    public void enqueue(WorkRequest request) {
        // Periodic requests only; AndroidX also takes one-time work.
        long period = ((PeriodicWorkRequest) request).intervalMillis;
        scheduled.put(request.getId(), executor.scheduleAtFixedRate(() -> run(request), 0, period, TimeUnit.MILLISECONDS));
    }

    public void cancelWorkById(UUID id) {
        ScheduledFuture<?> future = scheduled.remove(id);
        if (future != null) future.cancel(false);
    }

    private void run(WorkRequest request) {
        if (request.constraints.getRequiredNetworkType() == NetworkType.CONNECTED) {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Skips this period when offline; AndroidX waits for the network instead.
            if (network == null || !network.isConnected()) return;
        }
        try {
            Worker worker = (Worker) request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters());
            // The Result is ignored; AndroidX reruns retry() with backoff.
            worker.doWork();
        } catch (Exception e) {
            Log.e("WorkManager", "Work " + request.getId() + " failed", e);
        }
    }
}
