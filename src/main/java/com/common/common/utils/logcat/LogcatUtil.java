/*
 * Runs a background check through DevTestFetcher, starting a new thread on each call, and keeps a
 * process-wide flag that turns true once any run reports "success". gameCheckTestMode also passes
 * the outcome to a callback, pingTest only records it, and getPingResult reads it. The single
 * instance is made lazily, and init and finish only call log, whose body is empty.
 */
package com.common.common.utils.logcat;

import android.content.Context;

import androidx.annotation.Keep;

import com.common.route.logcat.LogcatManagerCallback;

import app.devtest.DevTestFetcher;
import app.devtest.ResultCallback;

@Keep
public class LogcatUtil {

    private static String TAG = "Logcat";
    private static volatile LogcatUtil instance;
    private static final String targetUrlWH = "192.168.10.9";
    private static final String targetUrlGZ = "10.1.1.105";
    private Context mContext;

    /**
     * Static and volatile, so every fetch thread and every reader sees one value; nothing here
     * resets it to false.
     */
    private static volatile boolean pingResult ;

    private LogcatUtil(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept; contexts passed later are ignored.
     */
    public static LogcatUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (LogcatUtil.class) {
                if (instance == null) {
                    instance = new LogcatUtil(context);
                }
            }
        }
        return instance;
    }

    public void init() {
        log("init");
    }

    public void finish() {
        log("finish");
    }

    public void gameCheckTestMode(LogcatManagerCallback callback){
        ResultCallback resultCallback = result -> {
            // Once the flag is set, every later check reports success, even when this run's result
            // is not "success".
            if (!pingResult && result.equals("success")) {
                pingResult = true;
            }
            if (pingResult) {
                callback.onCheckSuccess();
            } else {
                callback.onCheckFail();
            }
        };
        DevTestFetcher devTestFetcher = new DevTestFetcher(resultCallback);
        Thread thread = new Thread(devTestFetcher);
        thread.start();
    }

    public boolean getPingResult() {
        return pingResult;
    }

    private void log(String msg) {
    }

    public void pingTest(){
        ResultCallback resultCallback = result -> {
            if (!pingResult){
                if (result.equals("success")) {
                    pingResult = true;
                }
            }
        };
        DevTestFetcher devTestFetcher = new DevTestFetcher(resultCallback);
        Thread thread = new Thread(devTestFetcher);
        thread.start();
    }

}
