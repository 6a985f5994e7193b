// Stand-in for the Chartboost SDK class com.chartboost.sdk.impl.a_2 (no network; placeholder behaviour).
package com.chartboost.sdk.impl;

public class a_2 {
}
