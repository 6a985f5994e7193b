// Stand-in for the PubMatic SDK's video ad event type (the SDK is not served; the tree names the nested enum by its
// binary name).
package com.pubmatic.sdk.common;

public enum POBDataType$POBVideoAdEventType {
    COMPLETE
}
