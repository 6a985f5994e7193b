/*
 * Stand-in for the Bugly crash-reporting SDK (not served by Maven Central). No reports leave the
 * device: a crash runs the app's CrashHandleCallback and is then handed to the previous handler;
 * caught exceptions are written to the log.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static UserStrategy strategy;
    private static String userId;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy userStrategy) {
        strategy = userStrategy;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                UserStrategy current = strategy;
                if (current != null && current.crashHandleCallback != null) {
                    try {
                        // The map the callback returns is dropped in this stub, whereas Bugly
                        // attaches it to the crash report as extra data.
                        current.crashHandleCallback.onCrashHandleStart(CrashHandleCallback.CRASHTYPE_JAVA_CRASH,
                                e.getClass().getName(), String.valueOf(e.getMessage()), Log.getStackTraceString(e));
                    } catch (Throwable ignored) {
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setAllThreadStackEnable(Context context, boolean crashEnable, boolean anrEnable) {
    }

    public static void postCatchedException(Throwable e) {
        Log.w(TAG, "caught exception, user " + userId, e);
    }

    public static class UserStrategy {
        CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        /**
         * These setters ignore their values in this stub, while Bugly records the channel, model
         * and device id in its reports.
         */
        public void setAppChannel(String channel) {
        }

        public void setDeviceModel(String model) {
        }

        public void setDeviceID(String deviceId) {
        }

        public void setEnableCatchAnrTrace(boolean enable) {
        }

        public void setEnableRecordAnrMainStack(boolean enable) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }
    }

    public abstract static class CrashHandleCallback {
        public static final int CRASHTYPE_JAVA_CRASH = 0;

        public abstract Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack);
    }
}
