/*
 * Reads and writes single typed values in the app's private SharedPreferences file named
 * APP_PARAM, reached through the application context on each call. Setters commit with apply,
 * which updates the in-memory copy at once and writes to disk in the background. Getters return
 * the given default when the key is absent.
 */
package app.ads;

import android.content.Context;

import app.core.AppHelper;

/**
 * app内部参数存储接口
 */
public class PrefsHelper {

    /**
     * Created on the first getInstance call; the helper holds no state beyond the file name used
     * in each method.
     */
    public static PrefsHelper instance;

    public static PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    /**
     * Float access is marked deprecated but still reads and writes the same file as the other
     * types.
     */
    @Deprecated
    public void setFloat(String key, float value) {
        AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE)
                .edit()
                .putFloat(key, value)
                .apply();
    }

    public void setInt(String key, int value) {
        AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply();
    }

    /**
     * A key stored under a different type makes SharedPreferences throw ClassCastException instead
     * of returning defValue.
     */
    public String getString2(String key, String defValue) {
        return AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public boolean getBoolean2(String key, boolean defValue) {
        return AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * All types share one key namespace, so setInt followed by getLong on the same key throws
     * rather than widening the value.
     */
    public long getLong2(String key, long defValue) {
        return AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public void setString(String key, String value) {
        AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    @Deprecated
    public float getFloat2(String key, float defValue) {
        return AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE).getFloat(key, defValue);
    }

    public void setLong(String key, long value) {
        AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE)
                .edit()
                .putLong(key, value)
                .apply();
    }

    public int getInt2(String key, int defValue) {
        return AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }


}
