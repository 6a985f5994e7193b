/*
 * Startup hook for the ads framework: initAdsSdk starts TTInitManager with the given string and no
 * listener, getPLAT_IDS returns the fixed id list, and splashInitAdvance returns true.
 */
package com.synovan.adapters;

import android.app.Application;

import ads.adapter.DauAdsApp;
import ads.adapter.TTInitManager;

public class MediationInitAdapter extends DauAdsApp {

    public static final int[] PLAT_IDS = {635, 649, 681, 716, 818, 673, 668, 669, 245, 246};

    @Override
    public void initAdsSdk(Application application, String s) {
        TTInitManager.getInstance().initSDK(application, s, null);
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }
}
