/*
 * Declares platform ids 664, 737 and 854 as one group, all served by the Facebook SDK manager.
 * Init passes the app id on, privacy updates are passed on only once the manager is initialized,
 * and isFastApp returns true.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import ads.adapter.FacebookSdkManager;

// 664,737,854
public class MultiPlatSdkAdapter extends DauAdsApp {
    public static final int[] PLAT_IDS = new int[]{664,737,854};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appID) {
        FacebookSdkManager.getInstance().initSDK(application,appID,null);
    }

    @Override
    public void updatePrivacyStates() {
        if(FacebookSdkManager.getInstance().isInit()){
            FacebookSdkManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}
