/*
 * Offers three getName overloads that answer with fixed values: one returns a constant string, one
 * hands a constant string to a non-null callback, and one returns nothing. Each first requires
 * SdkCore.getInstance() to be non-null, so any of them throws NullPointerException before the SDK
 * core exists.
 */
package ads.core.jni.bridge;

import ads.core.jni.callback.OnJniCallback;
import ads.network.SdkCore;

import java.util.Objects;

public class JniCallbacks {
    public static Object getName(String s1, String s2) {
        Objects.requireNonNull(SdkCore.getInstance());
        Objects.requireNonNull(SdkCore.getInstance());
        return "大妹子";
    }

    public static void getName(String s1, OnJniCallback call) {
        Objects.requireNonNull(SdkCore.getInstance());
        if (call != null) {
            call.onCallback("6666");
        }
    }

    public static void getName(String s1,String s2,Integer s3){
        Objects.requireNonNull(SdkCore.getInstance());
        Objects.requireNonNull(SdkCore.getInstance());
        Objects.requireNonNull(SdkCore.getInstance());
        Objects.requireNonNull(SdkCore.getInstance());
        Thread.currentThread().getName();
        Objects.requireNonNull(SdkCore.getInstance());
    }
}
