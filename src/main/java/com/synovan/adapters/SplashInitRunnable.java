/*
 * Carries the adapter, app id and placement id into a deferred Pangle init. run starts the init
 * with a SplashInitCallback, which reads the adapter and pid back to load the splash or report
 * failure.
 */
package com.synovan.adapters;

import ads.adapter.TTInitManager;

public class SplashInitRunnable implements Runnable {

    public final PangleAppOpenAdapter adapter;

    public final String appId;

    public final String pid;

    public SplashInitRunnable(PangleAppOpenAdapter adapter, String appId, String pid) {
        this.adapter = adapter;
        this.appId = appId;
        this.pid = pid;
    }

    @Override
    public void run() {
        TTInitManager.getInstance().initSDK(adapter.ctx, appId, new SplashInitCallback(this));
    }
}
