/*
 * Wraps a thread pool whose work queue holds 16 tasks and catches tasks the pool rejects in
 * pendingQueue rather than dropping them. A single static QueueMonitor, started by the first
 * instance, runs every 1.5 seconds. On each run it resubmits at most one pending task for each
 * executor found in executorRegistry. queueLock guards pendingQueue between the rejection handler
 * and the monitor, and the registry's own lock guards iteration.
 */
package ads.network;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    public ThreadPoolExecutor executor = null;
    public final Object queueLock;
    public static final HashMap<String, TaskExecutor> executorRegistry;
    public static QueueMonitor monitor;
    public ConcurrentLinkedQueue pendingQueue;
    public RejectedExecutionHandler rejectionHandler;

    public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, ExecutorHook hookCallback) {
        this.executor = null;
        this.pendingQueue = null;
        this.pendingQueue = new ConcurrentLinkedQueue();
        this.rejectionHandler = null;
        this.queueLock = new Object();

        // Only the first constructed instance sees monitor as null and starts the scheduler. The
        // first run happens at once, then every 1500 ms.
        if (monitor == null) {
            monitor = new QueueMonitor(null);
            Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(monitor, 0L, 1500L, TimeUnit.MILLISECONDS);
        }

        // Must come before the pool is built, because the handler is passed to its constructor,
        // and ThreadPoolExecutor throws NullPointerException for a null handler.
        this.initRejectionHandler();
        // With the default 4 threads, 4 tasks run and 16 wait here. So the 21st task submitted
        // while all are busy goes to the rejection handler.
        LinkedBlockingQueue queue = new LinkedBlockingQueue(16);
        if (hookCallback == null) {
            this.executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, this.rejectionHandler);
        } else {
            this.executor = new PriorityThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, this.rejectionHandler, hookCallback);
        }
    }

    /**
     * ThreadPoolExecutor throws IllegalArgumentException here if keepAliveTime is 0, as with the
     * no-argument constructor. Call this only on pools built with a positive keep-alive.
     */
    public final void enableCoreTimeout() {
        this.executor.allowCoreThreadTimeOut(true);
    }

    public TaskExecutor() {
        this(4, 4, 0L, keepAliveUnit, (ExecutorHook)null);
    }

    public final void initRejectionHandler() {
        this.rejectionHandler = new RejectedExecutionHandler() {
            // Runs on the submitting thread when both the pool and its queue are full, or after
            // shutdown. The task then waits in pendingQueue for QueueMonitor.
            public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
                synchronized(TaskExecutor.this.queueLock) {
                    TaskExecutor.this.pendingQueue.offer(runnable);
                }
            }
        };
    }

    static {
        executorRegistry = new HashMap();
        monitor = null;
    }

    // Periodically moves one rejected task per executor back into its pool.
    public static final class QueueMonitor implements Runnable {
        public final void run() {
            synchronized(TaskExecutor.executorRegistry) {
                // Lowers the monitor thread to Android priority 10, a background level.
                android.os.Process.setThreadPriority(10);
                Collection values = TaskExecutor.executorRegistry.values();
                if (values != null && values.size() > 0) {
                    Iterator iterator = values.iterator();

                    while(iterator.hasNext()) {
                        TaskExecutor taskExecutor = (TaskExecutor)iterator.next();
                        synchronized(taskExecutor.queueLock) {
                            if (!taskExecutor.pendingQueue.isEmpty()) {
                                // Moves only one task per executor on each tick, so a backlog of 5
                                // takes five ticks, about 7.5 s, to drain. Calling execute while
                                // holding queueLock works because a repeat rejection re-enters the
                                // same lock on this thread, which Java allows; the task goes back
                                // to the tail of the queue.
                                Runnable peek = (Runnable)taskExecutor.pendingQueue.poll();
                                if (peek != null) {
                                    taskExecutor.executor.execute(peek);
                                }
                            }
                        }
                    }
                }

            }
        }

        public QueueMonitor() {
        }

        /**
         * The argument is ignored.
         */
        public QueueMonitor(PriorityThreadPoolExecutor executor) {
            this();
        }
    }

    public interface ExecutorHook {
    }
}
