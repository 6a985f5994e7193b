// Stand-in for the Mintegral SDK banner view: holds a plain placeholder, loaded when the unit id is non-empty.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import adstub.Placeholder;

public class MBBannerView extends FrameLayout {

    private String placementId;
    private String unitId;
    private BannerAdListener listener;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * Ignored in this stub, whereas the real banner shows a close button when this is allowed.
     */
    public void setAllowShowCloseBtn(boolean allow) {
    }

    /**
     * Ignored in this stub, so the placeholder never reloads itself, whereas the real banner
     * refreshes on the given interval in seconds.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final MBridgeIds ids = new MBridgeIds(placementId, unitId);
        Placeholder.load(unitId, () -> {
            if (released) {
                return;
            }
            removeAllViews();
            addView(Placeholder.banner(getContext(), "Mintegral banner"));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(ids);
                }
            });
            if (listener != null) {
                listener.onLoadSuccessed(ids);
            }
            post(() -> {
                if (listener != null && !released) {
                    listener.onLogImpression(ids);
                }
            });
        }, () -> {
            if (listener != null && !released) {
                listener.onLoadFailed(ids, "empty unit id");
            }
        });
    }

    public void loadFromBid(String payload) {
        if (TextUtils.isEmpty(payload)) {
            Placeholder.post(() -> {
                if (listener != null) {
                    listener.onLoadFailed(new MBridgeIds(placementId, unitId), "empty bid payload");
                }
            });
        } else {
            load();
        }
    }

    public void release() {
        released = true;
        removeAllViews();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
