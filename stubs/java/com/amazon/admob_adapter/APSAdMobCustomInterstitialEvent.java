// Stand-in for the Amazon APS adapter for AdMob (not served): the custom-event class an AdMob interstitial request's
// extras are keyed by.
package com.amazon.admob_adapter;

public class APSAdMobCustomInterstitialEvent {
}
