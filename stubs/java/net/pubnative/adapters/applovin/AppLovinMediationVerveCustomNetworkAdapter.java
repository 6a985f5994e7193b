// Stand-in for the HyBid (PubNative) SDK adapter for AppLovin mediation; rhiU is a scrambled internal init hook that does nothing here.
package net.pubnative.adapters.applovin;

public class AppLovinMediationVerveCustomNetworkAdapter {

    public static void rhiU(AppLovinMediationVerveCustomNetworkAdapter adapter, Object completionListener, boolean success) {
    }
}
