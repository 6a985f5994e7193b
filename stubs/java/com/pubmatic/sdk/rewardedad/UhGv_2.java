// Stand-in for the PubMatic SDK's rewarded ad (the SDK is not served; scrambled names as the callers spell them):
// qVy is the partner profile, RwLIt continues the load; Ak(...) makes an ad for a unit, the field Ak is its listener,
// iC loads, BJK tells it is ready, dfqoh shows, ZZ destroys. No network: a unit id gets a full-screen placeholder,
// an empty one a load failure; closing the placeholder rewards, then closes. For its OpenWrap renderer
// (galveto.RewardedBidRenderer): iC the context, fuXIt the auction response, zL the ad event of the shown bid, BJK
// the renderer control, Mq the partner renderer factories, gOgtZ the skip-alert texts; rhiU is the bid callback,
// ZZ_2 the renderer's callback, UhGv(ad, error) reports a failed load.
package com.pubmatic.sdk.rewardedad;

import android.content.Context;

import bidding.RandomUtils;

import com.pubmatic.sdk.common.models.POBProfileInfo;

import ads.event.AdEvent;
import ads.listener.OpenAdWatchListener;
import ads.listener.RewardedAdControl;
import ads.model.AdResponse;
import ads.openwrap.Bid;
import ads.openwrap.RewardAmount;
import app.adsize.AdError2;
import galveto.RenderCallback;
import reward.skip.SkipAlertStrings;
import stubs.ads.AdPlaceholder;

public class UhGv_2 {

    /** Code of a load without a unit id. */
    public static final int NO_ADS_AVAILABLE = 1002;

    public POBProfileInfo qVy;

    public int loads;

    public UhGv_3 Ak;

    public Context iC;

    public AdResponse<Bid> fuXIt;

    public AdEvent zL;

    public RewardedAdControl BJK;

    public RandomUtils.Registry<Bid> Mq;

    public SkipAlertStrings gOgtZ;

    private String unitId;
    private boolean ready;

    public static void RwLIt(UhGv_2 ad) {
        ad.loads++;
    }

    public static UhGv_2 Ak(Context context, String publisherId, int profileId, String unitId) {
        UhGv_2 ad = new UhGv_2();
        ad.iC = context;
        ad.unitId = unitId;
        return ad;
    }

    public void iC() {
        loads++;
        AdPlaceholder.post(() -> {
            if (Ak == null) {
                return;
            }
            if (!AdPlaceholder.hasId(unitId)) {
                Ak.onAdFailedToLoad(this, new AdError2(NO_ADS_AVAILABLE, "No ads available"));
                return;
            }
            ready = true;
            Ak.onAdReceived(this);
        });
    }

    public boolean BJK() {
        return ready;
    }

    public void dfqoh() {
        if (!ready || Ak == null) {
            return;
        }
        ready = false;
        final UhGv_3 listener = Ak;
        if (AdPlaceholder.showFullScreen(iC, "OpenWrap rewarded " + unitId, () -> {
            listener.onReceiveReward(this, new RewardAmount("coins", 1));
            listener.onAdClosed(this);
        })) {
            listener.onAdOpened(this);
        }
    }

    public void ZZ() {
        ready = false;
        Ak = null;
    }

    // A failed load: told to the listener.
    public static void UhGv(UhGv_2 ad, AdError2 error) {
        if (ad.Ak != null) {
            ad.Ak.onAdFailedToLoad(ad, error);
        }
    }

    /** The bid callback of the rewarded ad. */
    public static class rhiU implements RenderCallback {

        public UhGv_2 this$0;

        public rhiU(UhGv_2 ad) {
            this$0 = ad;
        }
    }

    /** The renderer's callback into the rewarded ad. */
    public class ZZ_2 implements OpenAdWatchListener {

        // The argument is unused (as the caller passes it).
        public ZZ_2(Object unused) {
        }

        // A show error: the ad fails to show.
        public void UhGv(AdError2 error) {
            if (Ak != null) {
                Ak.onAdFailedToShow(UhGv_2.this, error);
            }
        }
    }

    /** Events of a rewarded ad. */
    public interface UhGv_3 {
        void onAdReceived(UhGv_2 ad);

        void onAdFailedToLoad(UhGv_2 ad, AdError2 error);

        void onAdFailedToShow(UhGv_2 ad, AdError2 error);

        void onAdOpened(UhGv_2 ad);

        void onAdClicked(UhGv_2 ad);

        void onAdClosed(UhGv_2 ad);

        void onReceiveReward(UhGv_2 ad, RewardAmount reward);

        void onAppLeaving(UhGv_2 ad);

        void onAdExpired(UhGv_2 ad);
    }
}
