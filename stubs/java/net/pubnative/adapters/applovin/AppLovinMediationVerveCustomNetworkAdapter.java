// Stand-in for the HyBid (PubNative) SDK class net.pubnative.adapters.applovin.AppLovinMediationVerveCustomNetworkAdapter (no network; placeholder behaviour).
package net.pubnative.adapters.applovin;

public class AppLovinMediationVerveCustomNetworkAdapter {
}
