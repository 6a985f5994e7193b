// Stand-in for an internal type of the ironSource ad-quality SDK (decompiled pieces of it lie in src/main/java under this
// package): only the members those pieces call.
package com.ironsource.adqualitysdk.sdk.events;

public interface Action {
    void perform();
}
