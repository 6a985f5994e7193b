// Stand-in for the task runner of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): a worker pool, a worker-thread handler and main-thread posting.
package ads.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdLoader2 {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The worker thread's handler; set by start(). */
    public static Handler handler;

    private AdLoader2() {
    }

    public static synchronized void start() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ads-network");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static void start(Runnable task) {
        POOL.execute(task);
    }

    public static void executeAsync(Runnable task) {
        POOL.execute(task);
    }

    public static void executeOnWorker(Runnable task) {
        POOL.execute(task);
    }

    public static void runOnBackground(Runnable task) {
        POOL.execute(task);
    }

    public static void post(Runnable task) {
        start();
        handler.post(task);
    }

    public static void runOnMain(Runnable task) {
        MAIN.post(task);
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
