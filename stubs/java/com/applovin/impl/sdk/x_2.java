package com.applovin.impl.sdk;

import android.util.Log;

/* Stand-in for the AppLovin SDK's logger: both levels the project calls write to the Android log. */
public class x_2 {
    public void f(String tag, String message) {
        Log.i(tag, message);
    }

    public void g(String tag, String message) {
        Log.e(tag, message);
    }
}
