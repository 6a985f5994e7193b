/*
 * Application-level ad setup that starts BigoInitManager with the given application and plat
 * string and no listener, reports isFastApp as true, and returns the fixed PLAT_IDS array from
 * getPLAT_IDS.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.BigoInitManager;
import ads.adapter.DauAdsApp;

public class FastAppAdapter extends DauAdsApp {

    public final static int[] PLAT_IDS = {154, 224, 238, 239};

    @Override
    public void initAdsSdk(Application application , String adPlat) {
        BigoInitManager.getInstance().initSDK(application,adPlat,
                null);
    }

    @Override
    public boolean isFastApp() {
        return true;
    }

    @Override
    public int[] getPLAT_IDS(){
        return PLAT_IDS;
    }
}
