// Stand-in for the Chartboost Mediation (Helium) SDK class com.chartboost.heliumsdk.ad.HeliumInterstitialAd (no network; placeholder behaviour).
package com.chartboost.heliumsdk.ad;

public class HeliumInterstitialAd {
}
