// Stand-in for an internal type of the ironSource ad-quality SDK (decompiled pieces of it lie in src/main/java under this
// package): only the members those pieces call.
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

public interface EventListener {
    void onEvent(String eventName, List<Object> args);
}
