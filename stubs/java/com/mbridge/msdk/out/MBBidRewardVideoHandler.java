// Stand-in for the Mintegral SDK bidding rewarded video: loads from a bid payload, then acts as the plain handler.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;

import adstub.Placeholder;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String payload) {
        if (TextUtils.isEmpty(payload)) {
            Placeholder.post(() -> {
                if (listener != null) {
                    listener.onVideoLoadFail(ids, "empty bid payload");
                }
            });
        } else {
            load();
        }
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
