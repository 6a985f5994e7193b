// Stand-in for the PubMatic SDK's rewarded ad as its own renderer pieces (reward.skip) name it (the SDK is not served;
// scrambled names as the callers spell them). It is the rewarded ad that the adapters know as UhGv_2, with what the
// renderer reads: qfYT the ad state (zL, BJK, fuXIt stand in UhGv_2); nq reports an ad error; ZZ_2 is the renderer's callback into the ad.
package com.pubmatic.sdk.rewardedad;

import com.pubmatic.sdk.common.POBDataType$POBAdState;
import com.pubmatic.sdk.common.log.POBLog;

import ads.event.AdEvent;
import ads.listener.OpenAdWatchListener;
import ads.listener.RewardedAdControl;
import ads.model.AdResponse;
import ads.openwrap.Bid;
import app.adsize.AdError2;

public class POBRewardedAd extends UhGv_2 {

    public POBDataType$POBAdState qfYT;

    // Reports an ad error: to the listener as a show failure when asked, else only logged.
    public static void nq(POBRewardedAd ad, AdError2 error, boolean notify) {
        POBLog.error("POBRewardedAd", "Ad error: " + error);
        if (notify && ad.Ak != null) {
            ad.Ak.onAdFailedToShow(ad, error);
        }
    }

    /** The renderer's callback into the rewarded ad. */
    public static class ZZ_2 implements OpenAdWatchListener {

        public POBRewardedAd this$0;

        // A show error: the ad fails to show.
        public void UhGv(AdError2 error) {
            UhGv_3 listener = this$0.Ak;
            if (listener != null) {
                listener.onAdFailedToShow(this$0, error);
            }
        }
    }
}
