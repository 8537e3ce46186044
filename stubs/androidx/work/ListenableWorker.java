/* Stand-in for AndroidX WorkManager (not served here): the base of the worker classes WorkManager makes
 * with their (Context, WorkerParameters) constructor. */
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    private final Context context;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        context = appContext;
    }

    public final Context getApplicationContext() {
        return context;
    }

    /** What a run of the work came to. */
    public abstract static class Result {

        private static final Result SUCCESS = new Result() {}, FAILURE = new Result() {}, RETRY = new Result() {};

        Result() {
        }

        public static Result success() {
            return SUCCESS;
        }

        public static Result failure() {
            return FAILURE;
        }

        public static Result retry() {
            return RETRY;
        }
    }
}
