/*
 * Passes background Runnables to the executor returned by ExecutorHolder.getPrimaryExecutor,
 * through one shared instance. execute fires and forgets, submit returns a Future for waiting or
 * cancelling, and cancel withdraws a queued task.
 */
package com.fentadex.mg.mogu.event;

import com.fentadex.mg.mogu.thread.ExecutorHolder;

import java.util.concurrent.Future;

/**
 * The app's background runner: every screen hands its network and disk work here. It runs on
 * ExecutorHolder's primary pool (5 threads), so several tasks run at the same time.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        ExecutorHolder.getPrimaryExecutor().execute(task);
    }

    /**
     * An exception thrown by the task is kept in the returned Future and only surfaces when get is
     * called on it.
     */
    public Future<?> submit(Runnable task) {
        return ExecutorHolder.getPrimaryExecutor().submit(task);
    }

    /** Takes a task that has not started yet out of the queue; a running task goes on. */
    public void cancel(Runnable task) {
        ExecutorHolder.getPrimaryExecutor().remove(task);
    }
}
