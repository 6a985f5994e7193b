// Stand-in for the HyBid (PubNative) SDK native ad model; UhGv is a scrambled internal feedback hook that does nothing here.
package net.pubnative.lite.sdk.models;

import net.pubnative.lite.sdk.contentinfo.AdFeedbackFormHelper;

public class NativeAd {

    public static void UhGv(NativeAd ad, AdFeedbackFormHelper helper, String url, boolean valid) {
    }
}
