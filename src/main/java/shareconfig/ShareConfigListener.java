/*
 * Parses the getShare.do JSON reply into a string map. When its code is "0", it saves the share
 * URL, the game description and the friend-room fields into the COMMON_SHARE_SPCONFIG preferences
 * that ShareConfigReader reads.
 */
package shareconfig;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.common.common.UserApp;
import com.google.gson.Gson;

import java.util.HashMap;

public class ShareConfigListener implements Response.Listener<String> {
    @Override
    public void onResponse(String data) {
        HashMap responseObj = (HashMap) new Gson().fromJson(data, new ShareConfigTypeToken(this).getType());
        // Parsing can yield null, for example on an empty body, and then nothing is stored.
        if (responseObj == null) {
            return;
        }
        String code = (String) responseObj.get("code");
        // Any other code, or no code at all, leaves the stored values untouched.
        if ("0".equals(code)) {
            String shareUrl = (String) responseObj.get("shareUrl");
            String gameDescription;
            String friendRoomUrl;
            String friendRoomDescription;
            gameDescription = (String) responseObj.get("gameDesc");
            friendRoomUrl = (String) responseObj.get("friendRoomUrl");
            friendRoomDescription = (String) responseObj.get("friendRoomDesc");
            SharedPreferences prefs = UserApp.curApp().getSharedPreferences("COMMON_SHARE_SPCONFIG", 0);
            SharedPreferences.Editor editor = prefs.edit();
            // A key missing from the reply is written as null, which SharedPreferences treats as
            // removing that key, so readers fall back to their defaults.
            editor.putString("shareUrl", shareUrl);
            editor.putString("gameDesc", gameDescription);
            editor.putString("friendRoomUrl", friendRoomUrl);
            editor.putString("friendRoomDesc", friendRoomDescription);
            // apply writes to disk asynchronously, but readers see the new values in memory at
            // once.
            editor.apply();
        }
    }
}
