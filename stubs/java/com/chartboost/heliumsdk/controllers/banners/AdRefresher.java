// Stand-in for the Chartboost Mediation (Helium) SDK banner refresher; UhGv is a scrambled internal hook that does nothing here.
package com.chartboost.heliumsdk.controllers.banners;

public class AdRefresher {

    public static void UhGv(AdRefresher target) {
    }
}
