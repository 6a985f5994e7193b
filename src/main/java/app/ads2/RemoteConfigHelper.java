package app.ads2;

import java.util.HashMap;
import java.util.Map;

import com.common.common.OnlineConfig;

/**
 * Online parameters as they were at launch: the first read of a key is kept for the rest of the
 * process, so a config sync during the session does not change the ad rules midway.
 */
public class RemoteConfigHelper {

    private static RemoteConfigHelper instance;

    private final Map<String, String> launchValues = new HashMap<>();

    public static synchronized RemoteConfigHelper getInstance() {
        if (instance == null) {
            instance = new RemoteConfigHelper();
        }
        return instance;
    }

    public synchronized String getOnlineParamsFormLaunch(String key) {
        if (!launchValues.containsKey(key)) {
            launchValues.put(key, OnlineConfig.getOnlineConfigParams(key));
        }
        return launchValues.get(key);
    }
}
