package com.common.newstatistic;

import android.content.Context;

/**
 * Keeps the application context for the statistics stores; init is called by every store and
 * only the first call counts.
 */
public class StringCipher {
    public static volatile Context appContext;

    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
