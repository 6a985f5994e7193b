// Stand-in for the Chartboost SDK class com.chartboost.sdk.impl.b_2 (no network; placeholder behaviour).
package com.chartboost.sdk.impl;

public class b_2 {
}
