package support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Opens preference files on a background thread, so the caller's thread never waits on the
 * disk; readers block on the future only when they first need the values.
 */
public class PrefsLoader {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Future<SharedPreferences> loadPreferences(final Context context, final String name) {
        return executor.submit(new Callable<SharedPreferences>() {
            @Override
            public SharedPreferences call() {
                return context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        });
    }
}
