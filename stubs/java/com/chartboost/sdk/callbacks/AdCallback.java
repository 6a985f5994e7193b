// Stand-in for the Chartboost SDK class com.chartboost.sdk.callbacks.AdCallback (no network; placeholder behaviour).
package com.chartboost.sdk.callbacks;

public class AdCallback {
}
