// Stand-in for the myTracker SDK class com.my.tracker.MyTracker (no network; placeholder behaviour).
package com.my.tracker;

public class MyTracker {
}
