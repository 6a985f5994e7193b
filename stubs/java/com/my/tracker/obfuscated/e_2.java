// Stand-in for the myTracker SDK e_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.tracker.obfuscated;

import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerAttribution;

public class e_2 {

    public static void UhGv(MyTracker.AttributionListener listener, MyTrackerAttribution attribution) {
    }
}
