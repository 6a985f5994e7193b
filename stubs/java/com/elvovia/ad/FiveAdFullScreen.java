// Shared part of the Five ad SDK stand-in's full-screen formats: loads answer on the main thread (an ad for a
// non-empty slot id once the SDK is initialised, an error otherwise); show puts up a full-screen placeholder that
// reports impression, view-through and close.
package com.elvovia.ad;

import android.app.Activity;

import stubs.ads.AdPlaceholder;

abstract class FiveAdFullScreen implements FiveAdInterface {
    private final Activity activity;
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdViewEventListener viewListener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    FiveAdFullScreen(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public FiveAdState getState() {
        return state;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        loadListener = listener;
    }

    public void setViewEventListener(FiveAdViewEventListener listener) {
        viewListener = listener;
    }

    public void loadAdAsync() {
        state = FiveAdState.LOADING;
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (!FiveAd.isReady()) {
                    state = FiveAdState.ERROR;
                    loadListener.onFiveAdLoadError(FiveAdFullScreen.this, FiveAdErrorCode.BAD_APP_ID);
                } else if (!AdPlaceholder.hasId(slotId)) {
                    state = FiveAdState.ERROR;
                    loadListener.onFiveAdLoadError(FiveAdFullScreen.this, FiveAdErrorCode.NO_AD);
                } else {
                    state = FiveAdState.LOADED;
                    loadListener.onFiveAdLoad(FiveAdFullScreen.this);
                }
            }
        });
    }

    public boolean show() {
        final FiveAdViewEventListener listener = viewListener;
        if (state != FiveAdState.LOADED) {
            if (listener != null) {
                listener.onFiveAdViewError(this, FiveAdErrorCode.INVALID_STATE);
            }
            return false;
        }
        state = FiveAdState.SHOWING;
        // This stub reports the impression and start as soon as show succeeds and a view-through
        // on every close, whereas the real Five SDK reports view-through only once the video has
        // played to its end.
        if (listener != null) {
            listener.onFiveAdImpression(this);
            listener.onFiveAdStart(this);
        }
        return AdPlaceholder.showFullScreen(activity, "Five " + slotId, new Runnable() {
            public void run() {
                state = FiveAdState.CLOSED;
                if (listener != null) {
                    listener.onFiveAdViewThrough(FiveAdFullScreen.this);
                    listener.onFiveAdClose(FiveAdFullScreen.this);
                }
            }
        });
    }
}
