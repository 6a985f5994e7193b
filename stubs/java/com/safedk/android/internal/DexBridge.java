// Stand-in for the SafeDK SDK's DexBridge (not served): the app class calls it before onCreate.
// SafeDK's monitoring is not rebuilt; the hook only notes that the application started.
package com.safedk.android.internal;

import android.app.Application;
import android.util.Log;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
        Log.d("SafeDK", "appClassOnCreateBefore " + application.getClass().getName());
    }
}
