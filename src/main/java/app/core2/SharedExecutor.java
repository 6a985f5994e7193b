package app.core2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SharedExecutor {
    // The instance for the shared executor
    @Nullable
    public static volatile SharedExecutor instance;
    // The application context instance
    @NonNull
    public final Context context;
    // The Executor implementation to be used by the SDK
    @NonNull
    public final ExecutorService executor;
    // Reference to the current operating task
    @Nullable
    public Future<?> pendingTask;

    public SharedExecutor(@NonNull Context context) {
        this.context = context.getApplicationContext();
        executor = Executors.newSingleThreadExecutor();
    }
}
