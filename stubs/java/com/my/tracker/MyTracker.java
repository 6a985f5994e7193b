// Stand-in for the myTracker SDK entry class: only its attribution listener type is used.
package com.my.tracker;

public class MyTracker {

    public interface AttributionListener {
    }
}
