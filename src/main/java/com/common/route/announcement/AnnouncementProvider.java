/*
 * Declares an announcement provider whose only method is initInGameFirstSceneLoadEnd, which
 * receives a Context.
 */
package com.common.route.announcement;

import android.content.Context;

import router.provider.AdPlatformBase;

public interface AnnouncementProvider extends AdPlatformBase {
    static final String TAG = "COM-AnnouncementProvider";

    /**************Announcement_begin***************/
    void initInGameFirstSceneLoadEnd(Context context);
    /**************Announcement_end***************/
}
