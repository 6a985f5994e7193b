package com.synovan.adapters;

/**
 * Loads the splash for the stored pid once init succeeds. A failed init starts no load and is
 * reported as a request failure.
 */
public class SplashInitCallback implements AppInitManager.InitListener {

    public final SplashInitRunnable runnable;

    public SplashInitCallback(SplashInitRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onInitSucceed(Object o) {
        runnable.adapter.loadSplash(runnable.pid);
    }

    @Override
    public void onInitFail(Object o) {
        runnable.adapter.notifyRequestAdFail("init fail");
    }
}
