// Stand-in for the Chartboost SDK class com.chartboost.sdk.events.CacheError (no network; placeholder behaviour).
package com.chartboost.sdk.events;

public class CacheError {
}
