// Stand-in for the Chartboost SDK class com.chartboost.sdk.callbacks.RewardedCallback (no network; placeholder behaviour).
package com.chartboost.sdk.callbacks;

public class RewardedCallback {
}
