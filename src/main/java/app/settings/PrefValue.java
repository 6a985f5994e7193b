package app.settings;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * One value kept in a preference file that is still loading. The value is read from the file on
 * first use and written back on every set.
 */
public abstract class PrefValue {
    private final Future<SharedPreferences> future;
    private Object value;
    private boolean loaded;

    protected PrefValue(Future<SharedPreferences> future) {
        this.future = future;
    }

    protected abstract Object read(SharedPreferences prefs);

    protected abstract void write(SharedPreferences.Editor editor, Object value);

    protected final SharedPreferences prefs() {
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }

    public synchronized Object get() {
        if (!loaded) {
            SharedPreferences prefs = prefs();
            value = prefs == null ? read(null) : read(prefs);
            loaded = true;
        }
        return value;
    }

    public synchronized void set(Object newValue) {
        value = newValue;
        loaded = true;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            write(editor, newValue);
            editor.apply();
        }
    }
}
