// Stand-in for the Five ad SDK's Interstitial format (see FiveAdFullScreen).
package com.elvovia.ad;

import android.app.Activity;

public class FiveAdInterstitial extends FiveAdFullScreen {
    public FiveAdInterstitial(Activity activity, String slotId) {
        super(activity, slotId);
    }
}
