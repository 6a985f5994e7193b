// Stand-in for the Chartboost Mediation (Helium) SDK impression-level revenue observer type (no events in the stand-in).
package com.chartboost.heliumsdk;

public interface HeliumIlrdObserver {
}
