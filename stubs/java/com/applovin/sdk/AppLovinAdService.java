// Stand-in for the AppLovin SDK (an ad service, not served): loads ads by zone id. No network: a zone id gets a
// placeholder ad on the main thread, an empty one a failure.
package com.applovin.sdk;

import stubs.ads.AdPlaceholder;

public class AppLovinAdService {
    /** Error code of a load without a zone id. */
    public static final int NO_FILL = 204;

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        AdPlaceholder.post(() -> {
            if (!AdPlaceholder.hasId(zoneId)) {
                listener.failedToReceiveAd(NO_FILL);
                return;
            }
            listener.adReceived(() -> zoneId);
        });
    }
}
