package app.settings;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * The on/off flag of a statistics instance (true, the default, means tracking and reporting are
 * on; false means the user opted out).
 */
public class BooleanPref extends PrefValue {
    private static final String KEY = "enabled";

    public BooleanPref(Future<SharedPreferences> future) {
        super(future);
    }

    @Override
    protected Object read(SharedPreferences prefs) {
        return prefs == null || prefs.getBoolean(KEY, true);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Object value) {
        editor.putBoolean(KEY, (Boolean) value);
    }
}
