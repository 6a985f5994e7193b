/*
 * Plugs the MyTarget SDK into the DauAdsApp startup hooks. It reports platform ID 726, starts the
 * SDK through the shared MyTargetInitManager, and sends privacy-state updates to that manager.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import ads.adapter.MyTargetInitManager;

public class AdsSdkInitAdapter2 extends DauAdsApp {

    public static final int[] PLAT_IDS = new int[]{726};


    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    /**
     * 初始化 SDK
     */
    @Override
    public void initAdsSdk(Application application, String initConfig) {
        MyTargetInitManager.getInstance().initSDK(application, "", null);
    }


    /**
     * 更新隐私合规配置
     */
    @Override
    public void updatePrivacyStates() {
        // Updates are sent only after the manager reports that it is initialised; a call made
        // before that is dropped here.
        if (MyTargetInitManager.getInstance().isInit()) {
            MyTargetInitManager.getInstance().updatePrivacyStates();
        }
    }

}
