// Stand-in for the Chartboost Mediation (Helium) SDK class com.chartboost.heliumsdk.Ilrd (no network; placeholder behaviour).
package com.chartboost.heliumsdk;

public class Ilrd {
}
