/*
 * Holds a final value together with the thread that constructed it.
 */
package app.threadref;

public class ThreadedValue<T> {

    public final T value;
    public final Thread creatorThread;

    public ThreadedValue(T value) {
        this.value = value;
        this.creatorThread = Thread.currentThread();
    }
}
