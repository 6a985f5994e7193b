// Stand-in for the Audience Network SDK's com.facebook.ads.Ad (any loadable ad).
package com.facebook.ads;

public interface Ad {
    /** The builder of an ad's load settings. */
    interface LoadConfigBuilder {
    }

    void destroy();
}
