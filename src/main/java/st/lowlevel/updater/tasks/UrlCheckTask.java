/*
 * Runs check on a background thread started by start, then posts the result to the main looper.
 * There, running is cleared and the callback is invoked unless cancel came first. An exception, a
 * non-success HTTP status or no qualifying entry leaves the result null, and then the callback is
 * not called.
 */
package st.lowlevel.updater.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import st.lowlevel.updater.models.Update;
import st.lowlevel.updater.models.factories.UpdateListFactory;
import st.lowlevel.updater.tasks.interfaces.UpdateTask;
import st.lowlevel.updater.utils.CPU;

/**
 * Fetches the update list at the URL and calls back on the main thread with the newest update that
 * runs on this CPU and is newer than the installed version; no call when there is none.
 */
public final class UrlCheckTask implements UpdateTask, Runnable {
    private final Context context;
    private final String url;
    private final Function1<? super Update, Unit> callback;
    private volatile boolean running;
    private volatile boolean canceled;
    private volatile Call call;

    public UrlCheckTask(Context context, String url, Function1<? super Update, Unit> callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        running = true;
        new Thread(this, "UrlCheckTask").start();
    }

    @Override
    public void run() {
        Update update = null;
        try {
            update = check();
        } catch (Exception e) {
            Log.w("UrlCheckTask", "Update check failed: " + url, e);
        }
        // A final copy so that the lambda can capture it.
        final Update found = update;
        new Handler(Looper.getMainLooper()).post(() -> {
            running = false;
            // canceled is read on the main thread, so a cancel before this runnable runs
            // suppresses the callback even when the check succeeded.
            if (found != null && !canceled) {
                callback.invoke(found);
            }
        });
    }

    private Update check() throws Exception {
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            JSONObject root = new JSONObject(response.body().string());
            // The versionCode of the running package, compared with each entry's version.
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            Update newest = null;
            for (Update update : new UpdateListFactory(root).create()) {
                // An entry qualifies when its arch is "all" or CPU accepts it.
                boolean compatible = "all".equals(update.getArch()) || CPU.INSTANCE.isCompatibleArch(update.getArch());
                // Keeps the highest version above the installed one; with installed 10 and
                // compatible entries 11, 13 and 12, 13 is returned. On a tie the first one seen is
                // kept.
                if (compatible && update.getVersion() > installed && (newest == null || update.getVersion() > newest.getVersion())) {
                    newest = update;
                }
            }
            return newest;
        }
    }

    @Override
    public boolean isIdle() {
        return !running;
    }

    /**
     * Unlike UpdateDownloadTask, cancel leaves running set; it turns false only when the runnable
     * posted by run executes.
     */
    @Override
    public void cancel() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
