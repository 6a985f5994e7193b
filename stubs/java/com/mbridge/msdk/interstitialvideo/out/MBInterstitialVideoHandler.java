// Stand-in for the Mintegral SDK interstitial video: a full-screen placeholder, loaded when the unit id is non-empty.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import adstub.Placeholder;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBInterstitialVideoHandler {

    private final Context context;
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        Placeholder.load(ids.getUnitId(), () -> {
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoLoadFail(ids, "empty unit id");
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
        boolean up = Placeholder.fullScreen(context, "Mintegral interstitial video", () -> {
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
