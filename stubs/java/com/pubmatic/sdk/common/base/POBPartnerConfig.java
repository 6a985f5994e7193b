// Stand-in for the PubMatic SDK's partner configuration type (the SDK is not served): AdFormat names the ad formats
// a configuration is made for.
package com.pubmatic.sdk.common.base;

public interface POBPartnerConfig {

    enum AdFormat {
    }
}
