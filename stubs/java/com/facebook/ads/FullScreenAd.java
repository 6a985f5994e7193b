// Stand-in for the Audience Network SDK's com.facebook.ads.FullScreenAd (an ad shown over the whole screen).
package com.facebook.ads;

public interface FullScreenAd extends Ad {
    /** The builder of a full-screen ad's show settings. */
    interface ShowConfigBuilder {
    }
}
