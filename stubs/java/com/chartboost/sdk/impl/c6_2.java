// Stand-in for the Chartboost SDK class com.chartboost.sdk.impl.c6_2 (no network; placeholder behaviour).
package com.chartboost.sdk.impl;

public class c6_2 {
}
