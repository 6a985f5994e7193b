// Stand-in for the PubMatic SDK's utility class (the SDK is not served; the scrambled names are spelled as the callers
// spell them). dGIUz runs a task on the main thread, OuJ on a background thread; qfYT is the screen size in dp;
// SlJ logs a partner's win.
package com.pubmatic.sdk.common.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.pubmatic.sdk.common.log.POBLog;

import app.adsize.AdSize2;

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

    public static AdSize2 qfYT(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdSize2(Math.round(metrics.widthPixels / metrics.density),
                Math.round(metrics.heightPixels / metrics.density));
    }

    public static void SlJ(boolean won, String partnerName) {
        POBLog.debug("POBBidding", partnerName + (won ? " won" : " lost"));
    }

    public static boolean gSCO(String text) {
        return text == null || text.isEmpty();
    }
}
