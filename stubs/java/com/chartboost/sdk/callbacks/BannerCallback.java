// Stand-in for the Chartboost SDK class com.chartboost.sdk.callbacks.BannerCallback (no network; placeholder behaviour).
package com.chartboost.sdk.callbacks;

public class BannerCallback {
}
