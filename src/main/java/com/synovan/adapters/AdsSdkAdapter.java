/*
 * Registers platform id 678 with the ads framework and initializes the Fyber SDK through
 * FyberInitManager at startup. Privacy state updates are passed on only after that init has
 * completed.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import ads.adapter.FyberInitManager;

public class AdsSdkAdapter extends DauAdsApp {
    public final static int[] PLAT_IDS = {
            678,
    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String params) {
        FyberInitManager.getInstance().initSDK(application, params, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (FyberInitManager.getInstance().isInit()) {
            FyberInitManager.getInstance().updatePrivacyStates();
        }
    }
}
