package launch;

/**
 * One step of the app's launch pipeline (see com.common.tasks.manager.TaskProviderImpl).
 * run() does the work; a task whose run() starts something that ends later returns true from
 * waitForNotifyFinish() and calls notifyWaitFinish() once that work is done, which releases the
 * tasks queued after it.
 */
public abstract class LaunchTask {

    /**
     * Told when a waiting task has finished; set by the task manager before run().
     */
    public interface FinishListener {
        void onTaskFinish(LaunchTask task);
    }

    private FinishListener finishListener;

    private boolean waitFinished = false;

    public abstract void run();

    /**
     * False while the task cannot run yet (for example before the screen it needs exists).
     */
    public boolean getCanRunCondition() {
        return true;
    }

    /**
     * Called instead of run() when the run condition never became true.
     */
    public void notifyNotRunConditionMakeEffect() {
    }

    /**
     * Read after run(): true holds the following tasks until notifyWaitFinish() is called.
     */
    public boolean waitForNotifyFinish() {
        return false;
    }

    public void notifyWaitFinish() {
        FinishListener listener;
        synchronized (this) {
            if (waitFinished) {
                return;
            }
            waitFinished = true;
            listener = finishListener;
        }
        if (listener != null) {
            listener.onTaskFinish(this);
        }
    }

    public synchronized boolean isWaitFinished() {
        return waitFinished;
    }

    public synchronized void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }
}
