// Stand-in for the Chartboost SDK class com.chartboost.sdk.impl.x4_2 (no network; placeholder behaviour).
package com.chartboost.sdk.impl;

public class x4_2 {
}
