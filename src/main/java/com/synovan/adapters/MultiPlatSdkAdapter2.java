/*
 * Registers four platform ids with the base app class and initializes the AdMob SDK through
 * AdmobInitManager, passing the ad message and no listener.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.AdmobInitManager;
import ads.adapter.DauAdsApp;

public class MultiPlatSdkAdapter2 extends DauAdsApp {
    public static final int[] PLAT_IDS = new int[]{
            108,
            807,
            881,
            144,
    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application app, final String adMsg) {
        AdmobInitManager.getInstance().initSDK(app, adMsg, null);
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy states are forwarded only after the SDK has finished initializing; before that
        // the call does nothing.
        if (AdmobInitManager.getInstance().isInit()) {
            AdmobInitManager.getInstance().updatePrivacyStates();
        }
    }
}
