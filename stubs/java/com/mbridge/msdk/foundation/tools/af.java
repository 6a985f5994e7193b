// Stand-in for the Mintegral SDK screen helper (af, a scrambled name kept as the callers spell it): dp to pixels.
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

public class af {

    public static int b(Context context, float dp) {
        return context == null ? (int) (dp + 0.5f) : (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
