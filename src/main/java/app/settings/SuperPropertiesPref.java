package app.settings;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object of properties kept in preferences: the super properties added to every event, or
 * the stored user properties. An unreadable or missing value reads as an empty object.
 */
public class SuperPropertiesPref extends PrefValue {
    private static final String KEY = "super_properties";

    public SuperPropertiesPref(Future<SharedPreferences> future) {
        super(future);
    }

    /** True once an object was stored. */
    public boolean isStored() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.contains(KEY);
    }

    @Override
    protected Object read(SharedPreferences prefs) {
        String text = prefs == null ? null : prefs.getString(KEY, null);
        if (text != null) {
            try {
                return new JSONObject(text);
            } catch (JSONException ignored) {
            }
        }
        return new JSONObject();
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Object value) {
        editor.putString(KEY, value == null ? "{}" : value.toString());
    }
}
