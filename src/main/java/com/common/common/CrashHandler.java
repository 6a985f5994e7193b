/*
 * Process-wide uncaught-exception handler that sorts each throwable into a case. Socket errors and
 * finalizer-watchdog timeouts are reported and then dropped. Every other throwable starts a toast
 * thread, after an extra memory report for OutOfMemoryError. It is then passed to defaultHandler
 * if one is set. Otherwise it is reported, the process waits three seconds and is killed. context
 * and defaultHandler are read when a crash happens, not when the handler is built.
 */
package com.common.common;

import app.ads.DeviceInfo2;
import app.ads.MemoryUtils;
import app.ads.StatsInitializer;
import app.ads.dispatch.TextBuilders;
import app.core.AppHelper;
import app.reflect.AnnotationReflector;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.SocketException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Context context;
    public static CrashHandler instance;

    public Thread.UncaughtExceptionHandler defaultHandler;

    public void handleException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // The full stack trace is turned into a string for reportError on the final path.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        ex.printStackTrace(ps);
        String content = new String(baos.toByteArray());

        // Returning here neither chains nor kills the process, so only the failing thread ends.
        if (ex instanceof SocketException) {
            AnnotationReflector.reportException(ex);
            AppHelper.dispatchEvent(context, AppHelper.getApplication().getString(R.string.net_error), false);
            return;
        }

        // Matches only the thread named FinalizerWatchdogDaemon, with a TimeoutException, any
        // Error, or a message containing "timed out".
        if (TextUtils.equals("FinalizerWatchdogDaemon", thread.getName())
                && (ex instanceof TimeoutException
                || ex instanceof Error
                || (!TextUtils.isEmpty(ex.getMessage())
                && ex.getMessage().contains("timed out")))) {
            Log.e("COM-AppExceptionHandler", TextBuilders.newBuilder("finalizer recovery timeout, ex.class: ").append(ex.getClass().getName()).toString());
            AnnotationReflector.reportException(ex);
            return;
        }
        // This branch does not return: after the report, the error goes on to the toast and
        // chaining steps.
        if (ex instanceof OutOfMemoryError) {
            Log.e("COM-AppExceptionHandler", TextBuilders.newBuilder("happen OutOfMemoryError : ").append(ex.getClass().getName()).toString());
            HashMap<String, Object> map = new HashMap<>();
            map.put("exception_type", 8);
            map.put("device_low_memory", MemoryUtils.isLowMemory(AppHelper.getApplication()));
            // Truncated integer megabytes, e.g. 3221225472 / 1048576 = 3072.
            map.put("device_memory_size", (int) (DeviceInfo2.getTotalMemory(AppHelper.getApplication()) / (1024 * 1024)));
            map.put("device_avail_memory_size", (int) (DeviceInfo2.getAvailMemory(AppHelper.getApplication()) / (1024 * 1024)));
            StatsInitializer.reportEventWithMap("app_exception", map);
            SystemClock.sleep(100);
        }
        String errorLog = ex.getLocalizedMessage();

        new ExceptionHintThread(this, "ShowErrorHintThread", errorLog).start();
        // When a previous handler exists it takes over, and the report and kill steps below are
        // skipped.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
            return;
        }

        AnnotationReflector.reportException(ex);
        OnlineConfig.reportError(AppHelper.getApplication(), content);
        try {
            // If the wait is interrupted, the interrupt flag is restored and the process is still
            // killed.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        OnlineConfig.onKillProcess(AppHelper.getApplication());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any throwable raised while handling is printed and dropped, so a failure partway skips
        // the remaining steps, including chaining and killing.
        try {
            handleException(thread, ex);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
