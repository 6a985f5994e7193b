// Stand-in for the Chartboost Mediation (Helium) SDK class com.chartboost.heliumsdk.domain.ChartboostMediationAdException (no network; placeholder behaviour).
package com.chartboost.heliumsdk.domain;

public class ChartboostMediationAdException {
}
