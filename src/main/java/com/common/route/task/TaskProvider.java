/*
 * Declares three no-argument task hooks named for resume, game and launch.
 */
package com.common.route.task;

import router.provider.AdPlatformBase;

public interface TaskProvider extends AdPlatformBase {
    void executeResume();
    void executeGame();
    void executeLaunch();
}
