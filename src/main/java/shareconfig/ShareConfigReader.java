/*
 * Reads the share values that ShareConfigListener saved, and returns the caller's default for any
 * key that was never stored or was removed.
 */
package shareconfig;

import android.content.SharedPreferences;

import com.common.common.UserApp;

public class ShareConfigReader {

    public static String getFriendRoomDesc(String defaultValue) {
        // Mode 0 is Context.MODE_PRIVATE, the same file and mode the listener writes with.
        SharedPreferences prefs = UserApp.curApp().getSharedPreferences("COMMON_SHARE_SPCONFIG", 0);
        return prefs.getString("friendRoomDesc", defaultValue);
    }

    public static String getGameDesc(String defaultValue) {
        SharedPreferences prefs = UserApp.curApp().getSharedPreferences("COMMON_SHARE_SPCONFIG", 0);
        return prefs.getString("gameDesc", defaultValue);
    }

    public static String getShareUrl(String defaultValue) {
        SharedPreferences prefs = UserApp.curApp().getSharedPreferences("COMMON_SHARE_SPCONFIG", 0);
        return prefs.getString("shareUrl", defaultValue);
    }
}
