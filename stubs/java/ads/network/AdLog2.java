// Stand-in for a debug log of the NetMarvel ad SDK, whose internals were renamed into package ads.network
// (the SDK is not served and this part of it is not in the tree): writes to logcat.
package ads.network;

import android.util.Log;

public final class AdLog2 {

    private AdLog2() {
    }

    public static void log(String msg) {
        Log.d("NetSDK", msg);
    }
}
