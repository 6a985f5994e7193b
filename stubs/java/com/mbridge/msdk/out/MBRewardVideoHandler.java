// Stand-in for the Mintegral SDK rewarded video: a full-screen placeholder; closing it completes the video first.
package com.mbridge.msdk.out;

import android.content.Context;

import adstub.Placeholder;

public class MBRewardVideoHandler {

    final Context context;
    final MBridgeIds ids;
    RewardVideoListener listener;
    boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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
        boolean up = Placeholder.fullScreen(context, "Mintegral rewarded video", () -> {
            if (listener != null) {
                listener.onAdShow(ids);
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete(ids);
                // The reward info always says the video was fully watched, so every close counts
                // as rewarded in this stub, whereas the real SDK reports an incomplete view when
                // the user closes early.
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
        if (!up && listener != null) {
            listener.onShowFail(ids, "no activity to show in");
        }
    }
}
