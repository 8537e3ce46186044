/*
 * Runs AvidAsyncTask instances strictly one at a time. enqueue attaches this queue as the task's
 * listener and starts the task only when none is current. Each task's completion callback then
 * clears currentTask and starts the next pending task, so pendingTasks and currentTask are shared
 * by both paths.
 */
package com.aldevio.avid.library.core.publishing.async;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncTaskQueue implements AvidAsyncTask.Listener {
    private final ArrayDeque<AvidAsyncTask> pendingTasks = new ArrayDeque<>();
    private AvidAsyncTask currentTask = null;
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, this.workQueue);

    private void executeNext() {
        // When the deque is empty, poll returns null, so currentTask stays null and the next
        // enqueue starts its task at once.
        this.currentTask = (AvidAsyncTask) this.pendingTasks.poll();
        if (this.currentTask != null) {
            this.currentTask.executeOn(this.executor);
        }
    }

    @Override
    public void onTaskFinished(AvidAsyncTask task) {
        this.currentTask = null;
        executeNext();
    }

    public void enqueue(AvidAsyncTask task) {
        task.setListener(this);
        this.pendingTasks.add(task);
        if (this.currentTask == null) {
            executeNext();
        }
    }
}
