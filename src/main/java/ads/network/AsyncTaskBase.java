/*
 * Wraps a task so that any Throwable from execute, not only IOException, goes to onError after a
 * non-null SdkCore check. onFinally then runs whether or not execute or onError fails.
 */
package ads.network;

import java.io.IOException;
import java.util.Objects;

public abstract class AsyncTaskBase implements Runnable {
    public abstract void execute() throws IOException;

    public abstract void onError(Throwable th);

    public abstract void onFinally();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable e) {
            Objects.requireNonNull(SdkCore.getInstance());
            onError(e);
        } finally {
            onFinally();
        }
    }

}
