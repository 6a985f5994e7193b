/*
 * Application-level ad setup that starts AdsSdkManager with the given application and id and no
 * listener, and returns PLAT_IDS from getPLAT_IDS. updatePrivacyStates forwards to the manager
 * only once it reports initialized, so calls made before SDK init are dropped.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.AdsSdkManager;
import ads.adapter.DauAdsApp;

public class PrivacyAwareAdapter extends DauAdsApp {

    public final static int[] PLAT_IDS = {642, 244};


    @Override
    public void initAdsSdk(Application application , String adId) {

        AdsSdkManager.getInstance().initSDK(application,adId,
                null);
    }

    @Override
    public int[] getPLAT_IDS(){
        return PLAT_IDS;
    }

    @Override
    public void updatePrivacyStates() {
        if(AdsSdkManager.getInstance().isInit())
        AdsSdkManager.getInstance().updatePrivacyStates();
    }
}
