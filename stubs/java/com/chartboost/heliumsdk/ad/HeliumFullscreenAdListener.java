// Stand-in for the Chartboost Mediation (Helium) SDK class com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener (no network; placeholder behaviour).
package com.chartboost.heliumsdk.ad;

public class HeliumFullscreenAdListener {
}
