// Stand-in for the Chartboost SDK class com.chartboost.sdk.internal.Model.a_2 (no network; placeholder behaviour).
package com.chartboost.sdk.internal.Model;

public class a_2 {
}
