/*
 * Application-level hook that initializes the shared ApplovinSdkManager and passes privacy updates
 * and ad unit registrations to it, keyed by platform ID. getPLAT_IDS returns the fixed PLAT_IDS
 * list.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;

public class PangleSdkAdapter extends DauAdsApp {
    public final static int[] PLAT_IDS={657,658,659,760,805,786,859,145,243,242};

    @Override
    public void initAdsSdk(Application application, String userId) {
        ApplovinSdkManager.getInstance().initSDK(application, "", null);
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy states are forwarded only after the manager reports it is initialized.
        if(ApplovinSdkManager.getInstance().isInit()){
            ApplovinSdkManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void addUnitId(int platId,String adUnitId) {
        ApplovinSdkManager.getInstance().addAdUnitId(platId, adUnitId);
    }
}
