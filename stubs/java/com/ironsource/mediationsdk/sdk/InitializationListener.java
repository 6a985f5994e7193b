// Stand-in for the ironSource SDK's LevelPlay init callback.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
