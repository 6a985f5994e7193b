// Stand-in for the Chartboost SDK class com.chartboost.sdk.ads.Banner (no network; placeholder behaviour).
package com.chartboost.sdk.ads;

public class Banner {
}
