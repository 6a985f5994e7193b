/*
 * Registers the single platform id 647 and initializes the IronSource SDK with the ad message;
 * privacy state updates are forwarded only after that SDK reports it is initialized.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;

public class SinglePlatSdkAdapter extends DauAdsApp {
    public static final int[] PLAT_IDS = new int[]{
            647,
    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application app, final String adMsg) {
        IronSourceManager.getInstance().initSDK(app, adMsg, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (IronSourceManager.getInstance().isInit()){
            IronSourceManager.getInstance().updatePrivacyStates();
        }
    }
}
