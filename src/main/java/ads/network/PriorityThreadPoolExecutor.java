/*
 * Thread pool that requires a hook before and after every task. It drops the worker thread to
 * minimum priority before a TaskScheduler.ThrowingRunnable runs. TaskExecutor builds this class
 * only when it is given a non-null hook.
 */
package ads.network;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public final TaskExecutor.ExecutorHook hookCallback;

    public PriorityThreadPoolExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            RejectedExecutionHandler rejectedExecutionHandler,
            TaskExecutor.ExecutorHook hookCallback) {

        super(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                workQueue,
                rejectedExecutionHandler
        );

        this.hookCallback = hookCallback;
    }

    @Override
    public final void beforeExecute(Thread thread, Runnable runnable) {
        // A null hook throws here, and ThreadPoolExecutor then skips the task instead of running
        // it.
        Objects.requireNonNull(hookCallback);
        if (runnable instanceof TaskScheduler.ThrowingRunnable) {
            Objects.requireNonNull((TaskScheduler.ThrowingRunnable) runnable);
            // Nothing resets this, so the thread keeps minimum priority for any later tasks it
            // runs.
            thread.setPriority(Thread.MIN_PRIORITY);
        }
    }

    @Override
    public final void afterExecute(Runnable runnable, Throwable th) {
        Objects.requireNonNull(this.hookCallback);
    }

}
