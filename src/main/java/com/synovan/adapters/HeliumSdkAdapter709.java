/*
 * Declares platform id 709 and starts the Helium SDK through its shared manager with the given app
 * id. Privacy state updates are passed on only after that manager reports that it is initialized.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import ads.adapter.HeliumManager;

// 709
public class HeliumSdkAdapter709 extends DauAdsApp {
    public static final int[] PLAT_IDS = new int[]{709};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appID) {
        HeliumManager.getInstance().initSDK(application,appID,null);
    }

    @Override
    public void updatePrivacyStates() {
        if(HeliumManager.getInstance().isInit()){
            HeliumManager.getInstance().updatePrivacyStates();
        }
    }
}
