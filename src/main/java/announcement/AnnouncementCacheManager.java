/*
 * Keeps when each announcement was last shown, as one JSON map in preferences under
 * "announcement_cache", keyed by the announcement id as a string. A save reads the whole map,
 * replaces the entry for that id and writes the whole map back.
 */
package announcement;

import android.text.TextUtils;

import app.ads.PrefsHelper;

import com.common.common.announcement.cache.AnnouncementCacheBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AnnouncementCacheManager {

    /**
     * Lazily created singleton; volatile lets the double-checked locking in getInstance publish a
     * fully built instance.
     */
    public static volatile AnnouncementCacheManager instance;

    public static AnnouncementCacheManager getInstance() {
        if (instance == null) {
            synchronized (AnnouncementCacheManager.class) {
                if (instance == null) {
                    instance = new AnnouncementCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty map when nothing is stored, otherwise whatever Gson parses from the stored
     * JSON.
     */
    public final Map<String, AnnouncementCacheBean> loadAnnouncements() {
        Map<String, AnnouncementCacheBean> map = new HashMap<>();
        String json = PrefsHelper.getInstance().getString2("announcement_cache", "");
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<Map<String, AnnouncementCacheBean>>() {
            }.getType();
            map = new Gson().fromJson(json, type);
        }
        Objects.toString(map);
        return map;
    }

    /**
     * Records that the announcement was shown now, under its id, next to the others stored.
     */
    public final void saveAnnouncement(int id, int frequencyType) {
        Map<String, AnnouncementCacheBean> map = loadAnnouncements();
        AnnouncementCacheBean bean = new AnnouncementCacheBean();
        bean.setId(id);
        bean.setType(frequencyType);
        bean.setShowTime(System.currentTimeMillis());
        // A second save for the same id overwrites the earlier entry; id 7 is stored under key
        // "7".
        map.put(String.valueOf(id), bean);
        PrefsHelper.getInstance().setString("announcement_cache", new Gson().toJson(map));
    }
}
