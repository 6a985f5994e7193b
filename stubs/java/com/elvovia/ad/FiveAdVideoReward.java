// Stand-in for the Five ad SDK's VideoReward format (see FiveAdFullScreen).
package com.elvovia.ad;

import android.app.Activity;

public class FiveAdVideoReward extends FiveAdFullScreen {
    public FiveAdVideoReward(Activity activity, String slotId) {
        super(activity, slotId);
    }
}
