/*
 * Declares platform id 116 and initializes the Pubmatic manager with an empty app id instead of
 * the one passed in; isFastApp returns true.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import adapter.PubmaticInitManager;

// 116
public class ProfileSdkAdapter116 extends DauAdsApp {
    public static final int[] PLAT_IDS = new int[]{116};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appID) {
        PubmaticInitManager.getInstance().initSDK(application,"",null);
    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}
