package com.synovan.adapters;

import android.app.Activity;

/**
 * Holds the ids parsed in startRequestAd until initialization finishes.
 */
public class PubmaticRewardedInitListener implements AppInitManager.InitListener{

    protected final PubmaticRewardedAdapter adapter;
    protected final String pid;
    protected final String appId;
    protected final String unitId;



    public PubmaticRewardedInitListener(PubmaticRewardedAdapter adapter,String mPid,String appId,String unitId) {
        this.adapter = adapter;
        this.pid = mPid;
        this.appId = appId;
        this.unitId = unitId;
    }

    /**
     * The load always moves to the UI thread, whichever thread delivers this callback. On failure
     * the request is reported as failed.
     */
    @Override
    public void onInitSucceed(Object o) {
        ((Activity)adapter.ctx).runOnUiThread(new PubmaticRewardedLoadRunnable(this));
    }

    @Override
    public void onInitFail(Object o) {
        adapter.notifyRequestAdFail("init fail");
    }

}
