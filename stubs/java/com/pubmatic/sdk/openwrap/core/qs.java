// Stand-in for the PubMatic SDK's OpenWrap bidder (the SDK is not served; scrambled name as the callers spell it):
// built from a context and the bidder's settings, which it keeps.
package com.pubmatic.sdk.openwrap.core;

import android.content.Context;

import ads.openwrap.OpenWrapBidderConfig;

public class qs {
    public final Context context;
    public final OpenWrapBidderConfig config;

    public qs(Context context, OpenWrapBidderConfig config) {
        this.context = context;
        this.config = config;
    }
}
