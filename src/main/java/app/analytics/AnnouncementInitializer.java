/*
 * Creates the shared announcement holder once, then requests announcements after the game's first
 * scene has loaded, passing a callback bound to that holder.
 */
package app.analytics;

import android.content.Context;

import announcement.AnnouncementCallback;
import announcement.dialog.SharedInstanceHolder;
import announcement.net.AnnouncementRequester;

import com.common.route.announcement.AnnouncementProvider;

/**
 * 公告信息提供者
 */
public class AnnouncementInitializer implements AnnouncementProvider {

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        // The second null check inside the lock stops two concurrent callers from both creating a
        // holder.
        if (SharedInstanceHolder.instance == null) {
            synchronized (SharedInstanceHolder.class) {
                if (SharedInstanceHolder.instance == null) {
                    SharedInstanceHolder.instance = new SharedInstanceHolder();
                }
            }
        }
        SharedInstanceHolder holder = SharedInstanceHolder.instance;
        AnnouncementRequester.fetchAnnouncement(context, new AnnouncementCallback(holder));
    }
}
