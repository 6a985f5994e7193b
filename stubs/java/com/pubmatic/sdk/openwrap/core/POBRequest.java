// Stand-in for the PubMatic SDK's ad request (the SDK is not served; scrambled names as the callers spell them):
// qs gives its ad units.
package com.pubmatic.sdk.openwrap.core;

public class POBRequest {

    public nq_2[] adUnits;

    public nq_2[] qs() {
        return adUnits;
    }
}
