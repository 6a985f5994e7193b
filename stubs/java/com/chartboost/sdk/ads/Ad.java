// Stand-in for the Chartboost SDK class com.chartboost.sdk.ads.Ad (no network; placeholder behaviour).
package com.chartboost.sdk.ads;

public class Ad {
}
