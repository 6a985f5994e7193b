// Stand-in for the Chartboost SDK ad type (the project only passes it on).
package com.chartboost.sdk.ads;

public interface Ad {
}
