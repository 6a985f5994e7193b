// Stand-in for the Chartboost Mediation (Helium) SDK class com.chartboost.heliumsdk.controllers.banners.AdRefresher (no network; placeholder behaviour).
package com.chartboost.heliumsdk.controllers.banners;

public class AdRefresher {
}
