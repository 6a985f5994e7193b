/*
 * Bridge to three native methods. Each helper calls this object's native method when the
 * configured app type name equals AppType.SDK, and otherwise calls the instance from
 * com.google.UserAppEnv. The static methods always delegate to that class. @Keep stops shrinking
 * from renaming or removing the class, which JNI lookup by name relies on.
 */
package com.common.common;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import app.core.StoreConfig;

@Keep
public class UserAppEnv {
    public static final String TAG = "COM-UserAppEnv";
    public static Context appContext;
    public static UserAppEnv appJni;

    public native String sendAndRecvByClient(String method, String extra, String data, int data_len);

    public native boolean sendDataByClient(String method, String extra, String data, int data_len);

    public native Object jniCall(String method, Object extra);

    /**
     * Returns the com.google.UserAppEnv instance, not the appJni field.
     */
    synchronized public static com.google.UserAppEnv getAppEnv() {
        return com.google.UserAppEnv.getAppEnv();
    }

    public Object sendAndRecvByClientHelper(String method, String extra, String data, int data_len) {
        // If the app type name is null, the equals check is false and the call is delegated.
        if (AppType.SDK.equals(StoreConfig.appType.name))
            return sendAndRecvByClient(method, extra, data, data_len);
        else
            return com.google.UserAppEnv.getAppEnv().sendAndRecvByClient(method, extra, data, data_len);
    }

    /**
     * The boolean native result is returned boxed as an Object.
     */
    public Object sendDataByClientHelper(String method, String extra, String data, int data_len) {
        if (AppType.SDK.equals(StoreConfig.appType.name))
            return sendDataByClient(method, extra, data, data_len);
        else
            return com.google.UserAppEnv.getAppEnv().sendDataByClient(method, extra, data, data_len);
    }

    public Object jniCallHelper(String method, Object data) {
        if (AppType.SDK.equals(StoreConfig.appType.name))
            return jniCall(method, data);
        else
            return com.google.UserAppEnv.getAppEnv().jniCall(method, data);
    }

    public static Context getAppMain() {
        return com.google.UserAppEnv.getAppMain();
    }

    public static void initStaticLibrary(Context context) {
        com.google.UserAppEnv.initStaticLibrary(context);
    }

    public static AssetManager getAssetManager() {
        return com.google.UserAppEnv.getAssetManager();
    }
}
