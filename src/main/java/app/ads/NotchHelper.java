/*
 * Lazily creates one shared NotchHelper under a class lock and reads a stored notch height from
 * PrefsHelper preferences.
 */
package app.ads;

import android.content.Context;

//获取刘海屏幕的信息
public class NotchHelper {
    public static volatile NotchHelper instance;
    public int notchHeight = 0;
    public boolean notchLoaded = false;

    public static NotchHelper getInstance(Context context) {
        synchronized (NotchHelper.class) {
            if (instance == null) {
                synchronized (NotchHelper.class) {
                    if (instance == null) {
                        instance = new NotchHelper();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Reads the persisted value under app_notch_height, returning 0 when nothing is stored; the
     * notchHeight field is not consulted.
     */
    public int getNotchHeight() {
        return PrefsHelper.getInstance().getInt2("app_notch_height", 0);
    }

}
