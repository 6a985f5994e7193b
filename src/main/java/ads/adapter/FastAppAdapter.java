/*
 * Marks the app as a fast app, skips SDK initialisation and reports a single platform id through
 * getPLAT_IDS.
 */
package ads.adapter;

import android.app.Application;

public class FastAppAdapter extends DauAdsApp {

    @Override
    public void initAdsSdk(Application app, String appID) {}

    @Override
    public boolean isFastApp() {
        return true;
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }
    public static final int[] PLAT_IDS = {872};
}
