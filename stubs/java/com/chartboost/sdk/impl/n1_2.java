// Stand-in for the Chartboost SDK class com.chartboost.sdk.impl.n1_2 (no network; placeholder behaviour).
package com.chartboost.sdk.impl;

public class n1_2 {
}
