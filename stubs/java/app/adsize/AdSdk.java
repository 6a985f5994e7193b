package app.adsize;

import android.content.Context;

import com.pubmatic.sdk.common.models.POBDeviceInfo;

/*
 * Stand-in for the instance provider of the relocated PubMatic OpenWrap SDK copy (not served; missing from the tree):
 * the device description that ad requests read (kept in DebugLog.deviceInfo), and optional modules made by class
 * name (null when the module is not in the app).
 */
public class AdSdk {

    private static AdSdk instance;

    public static synchronized AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    public static synchronized POBDeviceInfo getDeviceInfo(Context context) {
        if (DebugLog.deviceInfo == null) {
            DebugLog.deviceInfo = new POBDeviceInfo();
        }
        return DebugLog.deviceInfo;
    }

    public Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
