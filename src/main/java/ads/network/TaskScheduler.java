/*
 * Lazily builds one TaskExecutor per scheduler through createTaskExecutor and hands runnables to
 * that executor's pool.
 */
package ads.network;

import java.util.Objects;

public abstract class TaskScheduler {

    public final byte[] lock = new byte[0];

    public volatile TaskExecutor taskExecutor = null;

    public abstract TaskExecutor createTaskExecutor();

    /**
     * Double-checked locking on the volatile field makes createTaskExecutor run at most once. A
     * null runnable is ignored, but only after the executor already exists.
     */
    public final void execute(Runnable runnable) {
        if (this.taskExecutor == null) {
            synchronized (lock) {
                if (this.taskExecutor == null) {
                    this.taskExecutor = createTaskExecutor();
                }
            }
        }
        TaskExecutor taskExecutor = this.taskExecutor;
        Objects.requireNonNull(taskExecutor);
        if (runnable == null)
            return;

        taskExecutor.executor.execute(runnable);
    }

    public static final class ThrowingRunnable implements Runnable {

        @Override
        public final void run() {
            // Throwing null raises NullPointerException, so run always fails.
            throw null;
        }
    }

}
