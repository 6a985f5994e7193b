// Stand-in for the Chartboost SDK class com.chartboost.sdk.impl.t0_2 (no network; placeholder behaviour).
package com.chartboost.sdk.impl;

public class t0_2 {
}
