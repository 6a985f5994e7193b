/*
 * Wraps a callback and a string, so that running it reports that string as success; a null
 * callback is skipped.
 */
package announcement.net;

public class SuccessRunnable implements Runnable {
    public final String message;
    public final ResultCallback callback;

    public SuccessRunnable(ResultCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess(message);
        }
    }
}
