package app.settings;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * The install referrer kept in the base statistics preferences, null until one was received.
 */
public class StringPref extends PrefValue {
    private static final String KEY = "referrer";

    public StringPref(Future<SharedPreferences> future) {
        super(future);
    }

    public String getInstallReferrer() {
        return (String) get();
    }

    public void setInstallReferrer(String referrer) {
        set(referrer);
    }

    @Override
    protected Object read(SharedPreferences prefs) {
        return prefs == null ? null : prefs.getString(KEY, null);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Object value) {
        editor.putString(KEY, (String) value);
    }
}
