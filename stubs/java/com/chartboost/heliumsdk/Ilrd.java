// Stand-in for the Chartboost Mediation (Helium) SDK impression-level revenue hub; its scrambled hooks do nothing here.
package com.chartboost.heliumsdk;

import org.json.JSONObject;

public class Ilrd {

    public static void UhGv(Ilrd target, String placement, JSONObject data) {
    }

    public static void nq(Ilrd target, HeliumIlrdObserver observer) {
    }
}
