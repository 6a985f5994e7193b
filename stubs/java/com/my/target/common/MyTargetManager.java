// Stand-in for the myTarget SDK init entry: keeps the context, nothing to start.
package com.my.target.common;

import android.content.Context;

import adstub.Placeholder;

public class MyTargetManager {

    public static void initSdk(Context context) {
        Placeholder.remember(context);
    }

    /** A scrambled internal init hook, kept as the callers spell it: only keeps the context. */
    public static void UhGv(Context context) {
        Placeholder.remember(context);
    }
}
