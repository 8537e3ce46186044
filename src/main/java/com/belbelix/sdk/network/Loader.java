/*
 * Runs each Loadable's load on one daemon thread, in the order submitted, and turns the outcome
 * into one of three Callback calls posted to the main looper. The choice is made on the main
 * thread: a canceled flag wins over an error, and an error wins over completion. After release,
 * nothing new starts and no callback fires.
 */
package com.belbelix.sdk.network;

import android.os.Handler;
import android.os.Looper;

import com.belbelix.sdk.network.parser.ResponseParsingException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs loadables one after another on its own thread and reports each on the main thread.
 */
public class Loader {

    public interface Loadable {
        void cancelLoad();

        boolean isLoadCanceled();

        void load() throws IOException, InterruptedException, ResponseParsingException;
    }

    public interface Callback {
        void onLoadCompleted(Loadable loadable);

        void onLoadCanceled(Loadable loadable);

        void onLoadError(Loadable loadable, IOException error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ExecutorService executor;
    private volatile boolean released;

    public Loader(final String threadName) {
        executor = Executors.newSingleThreadExecutor(r -> {
            final Thread thread = new Thread(r, threadName);
            // Daemon, so a pending load does not keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
    }

    public void startLoading(final Loadable loadable, final Callback callback) {
        if (released) {
            return;
        }
        executor.execute(() -> {
            IOException error = null;
            try {
                loadable.load();
            } catch (IOException e) {
                error = e;
            } catch (ResponseParsingException e) {
                // Parsing failures, and runtime exceptions further down, are wrapped so that the
                // callback always sees an IOException.
                error = new IOException(e.getMessage(), e);
            } catch (InterruptedException e) {
                // An interrupt, such as the one from release's shutdownNow, marks the loadable
                // canceled, so it reports through onLoadCanceled.
                loadable.cancelLoad();
            } catch (RuntimeException e) {
                error = new IOException(e);
            }
            final IOException failure = error;
            MAIN.post(() -> {
                if (released) {
                    return;
                }
                // Checked first, so a load canceled while it ran reports as canceled even if it
                // finished or failed.
                if (loadable.isLoadCanceled()) {
                    callback.onLoadCanceled(loadable);
                } else if (failure != null) {
                    callback.onLoadError(loadable, failure);
                } else {
                    callback.onLoadCompleted(loadable);
                }
            });
        });
    }

    /**
     * Stops the thread; loads still running report nothing.
     */
    public void release() {
        released = true;
        // shutdownNow interrupts the running load and drops the queued ones, which then never
        // report.
        executor.shutdownNow();
    }
}
