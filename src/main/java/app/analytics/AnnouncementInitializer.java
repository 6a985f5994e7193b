package app.analytics;

import android.content.Context;

import announcement.AnnouncementCallback;
import announcement.AnnouncementHolder;
import announcement.net.AnnouncementRequester;

import com.common.route.announcement.AnnouncementProvider;

/**
 * 公告信息提供者
 */
public class AnnouncementInitializer implements AnnouncementProvider {

    /**
     * Creates the shared holder once, then starts the announcement request with a callback bound
     * to that holder.
     */
    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        if (AnnouncementHolder.instance == null) {
            synchronized (AnnouncementHolder.class) {
                // Checked again under the lock so racing threads create only one holder.
                if (AnnouncementHolder.instance == null) {
                    AnnouncementHolder.instance = new AnnouncementHolder();
                }
            }
        }
        AnnouncementHolder holder = AnnouncementHolder.instance;
        AnnouncementRequester.request(context, new AnnouncementCallback(holder));
    }
}
