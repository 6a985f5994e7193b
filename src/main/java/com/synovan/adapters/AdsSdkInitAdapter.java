/*
 * Registers a startup adapter for two platform ids and sends SDK initialisation and privacy
 * updates to the Vungle SDK manager singleton, passing the id string unchanged with no completion
 * listener.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import ads.adapter.VungleSdkManager;

/**
 * 第三方广告平台SDK的初始化
 */
public class AdsSdkInitAdapter extends DauAdsApp {

    public static final int[] PLAT_IDS = new int[]{
            111,
            790,
    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, final String idVals) {

        VungleSdkManager.getInstance().initSDK(application, idVals, null);
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy state is pushed only once the manager reports it is initialised.
        if(VungleSdkManager.getInstance().isInit()){
            VungleSdkManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }
}
