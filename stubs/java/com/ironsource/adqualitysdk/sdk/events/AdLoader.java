// Stand-in for an internal type of the ironSource ad-quality SDK (decompiled pieces of it lie in src/main/java under this
// package): only the members those pieces call.
package com.ironsource.adqualitysdk.sdk.events;

import java.util.ArrayList;
import java.util.List;

/** Outer class of the AdLoader$… pieces: keeps the tasks that wait until it is ready. */
public class AdLoader {
    private final List<Runnable> pendingTasks = new ArrayList<>();

    public static List<Runnable> getPendingTasks(AdLoader loader) {
        return loader.pendingTasks;
    }
}
