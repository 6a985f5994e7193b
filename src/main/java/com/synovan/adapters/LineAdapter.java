/*
 * Registers platform id 141 for this app-level adapter, initializes the Line SDK with the given
 * application and app id through LineInitManager, and returns true from isFastApp.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import ads.adapter.LineInitManager;

public class LineAdapter extends DauAdsApp {
    public static final int []PLAT_IDS={
        141
    };

    @Override
    public int[] getPLAT_IDS(){
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String smallestAppId){
        //adapter 初始化三方平台
        LineInitManager.getInstance().initSDK(application, smallestAppId,null);
    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}
