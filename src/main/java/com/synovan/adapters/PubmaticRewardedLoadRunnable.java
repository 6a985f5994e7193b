/*
 * Runs on the UI thread after PubMatic init succeeds. It parses the stored profile ID, keeping 0
 * when it is empty, stores the result of UhGv_2.Ak in the adapter's rewardedAd, sets that object's
 * Ak field to the adapter's listener, and then calls iC().
 */
package com.synovan.adapters;

import android.text.TextUtils;

public class PubmaticRewardedLoadRunnable implements Runnable{

    private final PubmaticRewardedInitListener initListener;

    public PubmaticRewardedLoadRunnable(PubmaticRewardedInitListener initListener) {
        this.initListener = initListener;
    }

    @Override
    public void run() {
        int profileid = 0;
        if (!TextUtils.isEmpty(initListener.pid)) {
            profileid = Integer.parseInt(initListener.pid);
        }
        initListener.adapter.log(" profileid : " + profileid);

        initListener.adapter.rewardedAd = com.pubmatic.sdk.rewardedad.UhGv_2.Ak(initListener.adapter.ctx, initListener.appId, profileid, initListener.unitId);
        initListener.adapter.rewardedAd.Ak = initListener.adapter.listener;
        initListener.adapter.rewardedAd.iC();
    }
}
