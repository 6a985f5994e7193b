/*
 * Wraps a Runnable and delegates run to it, so the task executes on whichever thread calls run.
 */
package com.common.pay;

public class RunnableWrapper implements Runnable {
    public final Runnable task;

    public RunnableWrapper(PaySqliteHelper instance, Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public void run() {
        task.run();
    }
}
