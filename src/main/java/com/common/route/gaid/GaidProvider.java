package com.common.route.gaid;

import router.provider.AdPlatformBase;

public interface GaidProvider extends AdPlatformBase {
    /**
     * Fetches the advertising id; blocks, so it is called off the main thread.
     */
    void initGaid();
    /**
     * The advertising id, or null when it is unknown or may not be collected.
     */
    String getGAID();
}
