package com.common.route.notification;

import router.provider.AdPlatformBase;

public interface NotificationProvider extends AdPlatformBase {
    /**
     * Whether the app may post notifications.
     */
    boolean getNotifyOpenState();
    void showDelayNotify(String params);
    void cancelCurNotify(String id);
}
