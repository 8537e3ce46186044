/*
 * Base for background tasks built around a DataSource. Subclasses do their work in doInBackground.
 * AsyncTask then runs onPostExecute on the main thread, which passes the result to notifyListener,
 * and that reports completion to the one registered Listener so a queue can start its next task.
 */
package com.aldevio.avid.library.core.publishing.async;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class AvidAsyncTask extends AsyncTask {
    protected final DataSource dataSource;
    private Listener listener;

    public interface Listener {
        void onTaskFinished(AvidAsyncTask avidAsyncTask);
    }

    public interface DataSource {
        void deliver(JSONObject jSONObject);

        JSONObject buildJson();
    }

    public AvidAsyncTask(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The string is unused here; subclasses override this to act on the result first and then call
     * up, so the listener still fires.
     */
    protected void notifyListener(String s) {
        if (this.listener != null) {
            this.listener.onTaskFinished(this);
        }
    }

    public void executeOn(ThreadPoolExecutor executor) {
        // Older platforms only get the default executor
        if (Build.VERSION.SDK_INT > 11) {
            executeOnExecutor(executor);
        } else {
            execute();
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyListener((String) o);
    }
}
