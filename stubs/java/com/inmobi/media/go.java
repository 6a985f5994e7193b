// Stand-in for an InMobi SDK error listener (not served): logs the error it is handed.
package com.inmobi.media;

import android.util.Log;

public class go {
    public void a(hp error) {
        Log.w("InMobi", "error", error.cause);
    }
}
