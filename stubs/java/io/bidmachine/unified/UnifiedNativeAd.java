// Stand-in for the BidMachine SDK native network-ad base (the SDK calls load; nothing in the stand-in does).
package io.bidmachine.unified;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;

public abstract class UnifiedNativeAd {

    public abstract void load(ContextProvider contextProvider, UnifiedNativeAdCallback callback,
            UnifiedNativeAdRequestParams requestParams, UnifiedMediationParams mediationParams,
            NetworkAdUnit networkAdUnit) throws Throwable;
}
