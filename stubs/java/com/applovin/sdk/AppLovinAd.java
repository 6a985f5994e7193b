// Stand-in for the AppLovin SDK (an ad service, not served): a loaded ad of the SDK's own (non-MAX) API.
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();
}
