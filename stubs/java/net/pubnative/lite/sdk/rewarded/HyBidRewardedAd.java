// Stand-in for the HyBid (PubNative) rewarded ad: a full-screen placeholder that rewards on close, loaded for a
// non-empty zone id (the stand-in holds no auction: 0 bid points).
package net.pubnative.lite.sdk.rewarded;

import android.content.Context;

import adstub.Placeholder;

public class HyBidRewardedAd {

    private final Context context;
    private final String zoneId;
    private Listener listener;
    private boolean ready;

    public HyBidRewardedAd(Context context, String zoneId, Listener listener) {
        this.context = context;
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        Placeholder.load(zoneId, () -> {
            ready = true;
            if (listener != null) {
                listener.onRewardedLoaded();
            }
        }, () -> {
            if (listener != null) {
                listener.onRewardedLoadFailed(new Exception("empty zone id"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Fixed at 0 here; HyBid reports the loaded ad's bid points.
     */
    public Integer getBidPoints() {
        return 0;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Placeholder.fullScreen(context, "HyBid rewarded", () -> {
            if (listener != null) {
                listener.onRewardedOpened();
            }
        }, () -> {
            if (listener != null) {
                listener.onReward();
                listener.onRewardedClosed();
            }
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    public interface Listener {
        void onRewardedLoaded();

        void onRewardedLoadFailed(Throwable error);

        void onRewardedOpened();

        void onRewardedClosed();

        /**
         * This stub never calls it; HyBid reports taps on the ad.
         */
        void onRewardedClick();

        void onReward();
    }
}
