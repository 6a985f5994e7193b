/*
 * Keeps one shared cached thread pool whose threads are named through NamedThreadFactory from the
 * static pool name; getInstance keeps a single holder, and getThreadPool builds the pool on its
 * first call.
 */
package app.ads;

import com.common.common.AppType;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {

    public static String threadPoolName = "common";
    public static ExecutorHolder instance;
    public static ExecutorService threadPool;

    static {
        new HashMap<>();
        threadPool = null;
    }

    public ExecutorHolder(String threadPoolName) {
        ExecutorHolder.threadPoolName = threadPoolName;
    }

    /**
     * The SDK name only takes effect if this call creates the instance, because the constructor is
     * what writes it to the static field; later calls return the existing holder and drop the
     * local name.
     */
    public static ExecutorHolder getInstance(String appType) {
        String threadPoolName = ExecutorHolder.threadPoolName;
        if (appType.equals(AppType.SDK.name)) {
            threadPoolName = "COM-sdk";
        }
        if (instance == null) {
            instance = new ExecutorHolder(threadPoolName);
        }
        return instance;
    }

    /**
     * The pool takes the name held in the static field at its first creation, so later name
     * changes do not rename its threads.
     */
    public ExecutorService getThreadPool() {
        if (threadPool == null) {
            final NamedThreadFactory factory = new NamedThreadFactory(threadPoolName);
            threadPool = Executors.newCachedThreadPool(factory);
        }
        return threadPool;
    }
}
