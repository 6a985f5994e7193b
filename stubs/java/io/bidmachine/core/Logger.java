// Stand-in for the BidMachine SDK logger: writes to the Android log.
package io.bidmachine.core;

import android.util.Log;

public class Logger {

    public static void log(Throwable throwable) {
        Log.w("BidMachine", throwable);
    }
}
