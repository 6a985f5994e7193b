/*
 * Reads and writes single values in the private SharedPreferences file pref_nm_lib_data, picking
 * the typed getter or putter from the runtime class of the value passed. getPref uses that value
 * both to choose the type and as the default. putPref stores String, Integer, Boolean, Float and
 * Long natively and anything else as its toString text, then saves asynchronously through
 * EditorApplyHelper. Failures in either method are swallowed: getPref returns null and putPref
 * writes nothing.
 */
package ads.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public final class SharedPrefsHelper {
    private static final String PREF_DATA = "pref_nm_lib_data";

    /**
     * For example, getPref(ctx, "n", 5) calls getInt and returns an Integer, or 5 if the key is
     * unset. A Double default returns null. A stored value of a different type makes the getter
     * throw ClassCastException, which also yields null.
     */
    public static Object getPref(Context context, String key, Object value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(PREF_DATA, Context.MODE_PRIVATE);
            if (value instanceof String) {
                return sp.getString(key, (String) value);
            } else if (value instanceof Integer) {
                return sp.getInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                return sp.getFloat(key, (Float) value);
            } else if (value instanceof Long) {
                return sp.getLong(key, (Long) value);
            } else {
                return null;
            }
        } catch (Exception e) {
            Objects.requireNonNull(SdkLog.getInstance());
            return null;
        }
    }

    public static void putPref(Context context, String key, Object value) {
        try {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(PREF_DATA, Context.MODE_PRIVATE).edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // A null value throws NullPointerException here; the catch below swallows it, so
                // nothing is stored.
                editor.putString(key, value.toString());
            }
            EditorApplyHelper.applyEditor(editor);
        } catch (Exception e) {
            Objects.requireNonNull(SdkLog.getInstance());
        }
    }

    public static final class EditorApplyHelper {
        /**
         * Looked up once when the class loads; it is null only if Editor has no public apply().
         */
        public static final Method applyMethod;

        static {
            Method method;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                Objects.requireNonNull(SdkLog.getInstance());
                method = null;
            }
            applyMethod = method;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException
                    | InvocationTargetException e) {
                Objects.requireNonNull(SdkLog.getInstance());
            }
            // Reached when the reflective lookup failed or invoke threw, and calls apply directly.
            editor.apply();
        }
    }
}
