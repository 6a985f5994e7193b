// Stand-in for the PubMatic SDK's ad state (the SDK is not served; the tree names the nested enum by its binary name).
package com.pubmatic.sdk.common;

public enum POBDataType$POBAdState {
    READY,
    AD_SERVER_READY,
    SHOWN,
    EXPIRED
}
