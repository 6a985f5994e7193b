package statistics;

import com.common.common.OnlineConfig;

import java.util.HashMap;

/**
 * Counts share requests as a "share_show" event; the code tells the kind (0 = a plain share
 * request handed to the system or the share route).
 */
public class ShareStatistics {

    public static void record(int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        OnlineConfig.onNewEvent("share_show", params);
    }
}
