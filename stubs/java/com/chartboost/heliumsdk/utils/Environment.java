// Stand-in for the Chartboost Mediation (Helium) SDK class com.chartboost.heliumsdk.utils.Environment (no network; placeholder behaviour).
package com.chartboost.heliumsdk.utils;

public class Environment {
}
