/*
 * Registers startup handling for the two HyBid banner platform ids, sending SDK init and privacy
 * updates to the HyBid init manager singleton with the raw id string and no listener; isFastApp
 * answers true.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import ads.adapter.HybidInitManager;

/**
 * 第三方广告平台SDK的初始化
 */
public class HyBidSdkInitAdapter extends DauAdsApp {

    public static final int[] PLAT_IDS = new int[]{
            HyBidBanner.ADPLAT_ID,
            HyBidBanner.ADPLAT_C2S_ID,
    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, final String idVals) {

        HybidInitManager.getInstance().initSDK(application, idVals, null);
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy is updated only after the manager reports it is initialised.
        if(HybidInitManager.getInstance().isInit()){
            HybidInitManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}
