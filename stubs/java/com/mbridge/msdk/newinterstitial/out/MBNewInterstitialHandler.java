// Stand-in for the Mintegral SDK new-interstitial: a full-screen placeholder, loaded when the unit id is non-empty.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import adstub.Placeholder;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {

    final Context context;
    final MBridgeIds ids;
    NewInterstitialListener listener;
    boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        Placeholder.load(ids.getUnitId(), () -> {
            ready = true;
            if (listener != null) {
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        }, () -> {
            if (listener != null) {
                listener.onResourceLoadFail(ids, "empty unit id");
            }
        });
    }

    public void show() {
        if (!ready) {
            if (listener != null) {
                listener.onShowFail(ids, "not ready");
            }
            return;
        }
        ready = false;
        boolean up = Placeholder.fullScreen(context, "Mintegral interstitial", () -> {
            if (listener != null) {
                listener.onAdShow(ids);
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete(ids);
                // The reward info always says the video was fully watched in this stub, whereas
                // the real SDK reports whether the user watched to the end.
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
        if (!up && listener != null) {
            listener.onShowFail(ids, "no activity to show in");
        }
    }
}
