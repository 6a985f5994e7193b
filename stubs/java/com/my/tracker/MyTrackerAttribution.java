// Stand-in for the myTracker SDK attribution result (passed through only).
package com.my.tracker;

public class MyTrackerAttribution {
}
