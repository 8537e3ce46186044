/*
 * Runs on its own thread started by start: up to ATTEMPTS download tries, then an install intent
 * if a file was obtained, then the finish listener. Listener calls go to the main looper through
 * post, which drops them once cancel has run, so a canceled task reports nothing. running turns
 * false on the main thread at finish, or at once on cancel, and isIdle reports it. All three
 * listeners must be set before start, because each is invoked without a null check.
 */
package st.lowlevel.updater.tasks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import st.lowlevel.updater.models.Update;
import st.lowlevel.updater.tasks.interfaces.UpdateTask;
import st.lowlevel.updater.utils.Storage;
import st.lowlevel.updater.utils.StorageProvider;

/**
 * Downloads the update's APK into the updater's storage (up to 3 attempts) and opens the package
 * installer on it. Listeners run on the main thread: retry at the start of each attempt, progress
 * in percent (-1 when the size is unknown), finish with whether the installer was opened. A file
 * already downloaded for the same version is installed without a new download.
 */
public final class UpdateDownloadTask implements UpdateTask, Runnable {
    /**
     * Counts tries, not retries: the retry listener fires before each of the 3, the first one
     * included.
     */
    private static final int ATTEMPTS = 3;

    private final Context context;
    private final Update update;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Function1<? super Boolean, Unit> finishListener;
    private Function1<? super Integer, Unit> progressListener;
    private Function0<Unit> retryListener;
    /**
     * Volatile because they are written on the main or caller thread and read on the download
     * thread.
     */
    private volatile boolean running;
    private volatile boolean canceled;
    /**
     * Holds the latest HTTP call so that cancel, from another thread, can abort a blocking execute
     * or read.
     */
    private volatile Call call;

    public UpdateDownloadTask(Context context, Update update) {
        this.context = context;
        this.update = update;
    }

    public void setFinishListener(Function1<? super Boolean, Unit> listener) {
        finishListener = listener;
    }

    public void setProgressListener(Function1<? super Integer, Unit> listener) {
        progressListener = listener;
    }

    public void setRetryListener(Function0<Unit> listener) {
        retryListener = listener;
    }

    public void start() {
        running = true;
        new Thread(this, "UpdateDownloadTask").start();
    }

    @Override
    public void run() {
        // One file per version code, e.g. update-57.apk, so a finished earlier download of the
        // same version is reused.
        String filename = "update-" + update.getVersion() + ".apk";
        boolean downloaded = false;
        // Stops at the first success or once canceled; a cancel during a try takes effect only
        // after download returns.
        for (int i = 0; i < ATTEMPTS && !downloaded && !canceled; i++) {
            post(() -> retryListener.invoke());
            downloaded = download(filename);
        }
        // Short-circuit: install runs only after a successful download with no cancel; otherwise
        // installing is false.
        boolean installing = downloaded && !canceled && install(filename);
        // running is cleared on the main thread together with the finish call; after a cancel this
        // runnable is dropped, but cancel has already cleared running.
        post(() -> {
            running = false;
            finishListener.invoke(installing);
        });
    }

    private boolean download(String filename) {
        File file = Storage.INSTANCE.getFile(context, filename);
        // An existing final file counts as complete, because only a full download is renamed to
        // this name.
        if (file.exists()) {
            return true;
        }
        // Writing under a .part name keeps a broken download from looking finished; a later try
        // writes to the same part name again.
        String partial = filename + ".part";
        call = new OkHttpClient().newCall(new Request.Builder().url(update.getUrl()).build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = Storage.INSTANCE.openFileOutput(context, partial)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                // Starts at -2, which percent can never be, so the first chunk always reports,
                // even when it yields -1.
                int last = -2;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With 1000 of 4000 bytes done this is 25. Without a content length, total is
                    // -1, every chunk gives -1, and only one report is sent.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    // Reports only on change, so a known size sends about 101 posts instead of one
                    // per 8 KiB chunk.
                    if (percent != last) {
                        last = percent;
                        post(() -> progressListener.invoke(percent));
                    }
                }
            }
            // renameTo returns false on failure, which counts as a failed try.
            return Storage.INSTANCE.getFile(context, partial).renameTo(file);
        } catch (IOException e) {
            Log.w("UpdateDownloadTask", "Download failed: " + update.getUrl(), e);
            return false;
        }
    }

    /**
     * Opens the system installer on a content URI from StorageProvider and grants it read access;
     * returns false when no activity handles the intent or the start is refused.
     */
    private boolean install(String filename) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(StorageProvider.INSTANCE.getUri(context, filename), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    // Listeners run on the main thread, and none after a cancel
    private void post(Runnable runnable) {
        handler.post(() -> {
            if (!canceled) {
                runnable.run();
            }
        });
    }

    @Override
    public boolean isIdle() {
        return !running;
    }

    @Override
    public void cancel() {
        // Set before the call is canceled, so the loop in run sees it and post drops everything
        // already queued.
        canceled = true;
        running = false;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
