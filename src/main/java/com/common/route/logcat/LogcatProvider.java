package com.common.route.logcat;

import router.provider.AdPlatformBase;

public interface LogcatProvider extends AdPlatformBase {
    /**
     * Whether the test-mode ping succeeded.
     */
    boolean getPingResult();
    void showLogcatView();
    void hideLogcatView();
    void initPing();
    /**
     * Runs the test-mode check and reports the result through the callback.
     */
    void gameCheckTestMode(LogcatManagerCallback callback);
}
