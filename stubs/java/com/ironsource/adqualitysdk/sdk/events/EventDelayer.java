// Stand-in for an internal type of the ironSource ad-quality SDK (decompiled pieces of it lie in src/main/java under this
// package): only the members those pieces call.
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

/**
 * Holds events back and hands them on later. The SDK's rule engine that would consume them is not
 * part of this stand-in, so a delayed event ends here.
 */
public class EventDelayer {
    public static void dispatchDelayed(EventDelayer delayer, String eventName, List list) {
    }
}
