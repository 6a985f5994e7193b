/*
 * Stand-in for the Bigo Ads SDK's internal logger (scrambled name kept as the callers spell it):
 * writes the message to the Android log.
 */
package sg.bigo.ads.common.k;

import android.util.Log;

public class a_2 {
    public static void a(int category, int type, String module, String message) {
        Log.println(Log.INFO, "BigoAds-" + module, category + "/" + type + " " + message);
    }
}
