// Stand-in for the PubMatic SDK's utility class (the SDK is not served; the scrambled names are spelled as the callers
// spell them). dGIUz runs a task on the main thread, OuJ on a background thread.
package com.pubmatic.sdk.common.utility;

import android.os.Handler;
import android.os.Looper;

public class UhGv_2 {

    public static void dGIUz(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void OuJ(Runnable task) {
        new Thread(task).start();
    }

    public static boolean gSCO(String text) {
        return text == null || text.isEmpty();
    }
}
