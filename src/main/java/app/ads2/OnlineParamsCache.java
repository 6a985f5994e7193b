/*
 * Memoizes online config parameters per key for the life of this singleton, so the first value
 * fetched for a key is returned on every later call.
 */
package app.ads2;

import java.util.HashMap;

/**
 * 在线参数缓存
 */
public class OnlineParamsCache {

    private static String TAG = "OnlineParamsCacheUtil-";
    private static volatile OnlineParamsCache instance=null;
    private HashMap<String, String> onlineParamsCache = new HashMap<>();

    public static OnlineParamsCache getInstance() {
        if (instance == null) {
            synchronized (OnlineParamsCache.class) {
                if (instance == null) {
                    instance = new OnlineParamsCache();
                }
            }
        }
        return instance;
    }

    /**
     * containsKey rather than a null test means a fetched null is cached too and not fetched
     * again.
     */
    public String getOnlineParamsFormLaunch(String key) {
        if (onlineParamsCache.containsKey(key)) {
            return onlineParamsCache.get(key);
        }
        String value = com.common.common.OnlineConfig.getOnlineConfigParams(key);
        onlineParamsCache.put(key, value);
        return value;
    }
}
