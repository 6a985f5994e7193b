package com.common.route.statistic.bugly;

import android.content.Context;

import router.provider.AdPlatformBase;

/**
 * AnrMonitorTask asks every BuglyProvider isHappenException and skips ANR handling when any
 * returns true.
 */
public interface BuglyProvider extends AdPlatformBase {
    String TAG = "COM-BuglyProvider";

    void initBugly(Context context);

    /**
     * 静态设置游戏信息
     * */
    void setExceptionExtrasFromGameStatic(String key, String value);

    /**
     * 是否发生过异常
     * */
    boolean isHappenException();

    /**
     * @param type     异常类型:1.Java异常 2.Native异常
     * @param tag      标识异常
     * @param message  异常信息(自定义）
     * @param value    value
     * @param syncFlag 是否同步上报
     */
    void reportException(int type,
                        String tag,
                        String message,
                        String value,
                        boolean syncFlag);

    /**
     * 上报错误
     * @param thr 错误信息*/
    void postCatchedException(Throwable thr);

}
