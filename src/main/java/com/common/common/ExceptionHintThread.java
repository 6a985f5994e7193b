/*
 * Shows the crash toast from its own thread. Looper.prepare is needed because a Toast needs a
 * Looper on its thread, and Looper.loop keeps this thread alive so the toast can be shown.
 */
package com.common.common;

import app.ads.ToastHelper;
import app.core.AppHelper;

import android.content.Context;
import android.os.Looper;

public class ExceptionHintThread extends Thread{
    public final CrashHandler crashHandler;

    public ExceptionHintThread(CrashHandler handler, String name, String msg) {
        super(name);
        crashHandler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Context context = crashHandler.context;
        ToastHelper.getInstance().showToast(context, AppHelper.getApplication().getString(R.string.exception_exist), true);
        Looper.loop();
    }
}
