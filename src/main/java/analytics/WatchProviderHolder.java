/*
 * Holds the WatchProvider route in a double-checked singleton created on first use, so the router
 * lookup happens once, when getInstance first runs.
 */
package analytics;

import com.common.route.watch.WatchProvider;

import router.core.RouterManager;

public class WatchProviderHolder {

    public static volatile WatchProviderHolder sInstance;

    /**
     * Resolved during construction and never refreshed, so a provider registered after that point
     * is not seen.
     */
    public WatchProvider watchProvider = RouterManager.getInstance().getSingleRoute(WatchProvider.class);

    public static WatchProviderHolder getInstance() {
        if (sInstance == null) {
            synchronized (WatchProviderHolder.class) {
                if (sInstance == null) {
                    sInstance = new WatchProviderHolder();
                }
            }
        }
        return sInstance;
    }
}
