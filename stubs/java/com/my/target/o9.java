// Stand-in for the myTarget ads SDK logger (o9, a scrambled name kept as the callers spell it): writes to the Android log.
package com.my.target;

import android.util.Log;

public class o9 {

    public static void a(String message) {
        Log.d("myTarget", message);
    }
}
