// Stand-in for the myTracker SDK class com.my.tracker.MyTrackerAttribution (no network; placeholder behaviour).
package com.my.tracker;

public class MyTrackerAttribution {
}
