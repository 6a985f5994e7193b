package com.common.route.logcat;

public interface LogcatManagerCallback {
    /**
     * Result of a test-mode check.
     */
    void onCheckSuccess();
    void onCheckFail();
}
