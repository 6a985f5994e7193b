// Stand-in for the myTarget SDK banner view: holds a plain placeholder, loaded when the slot id is positive.
package com.my.target.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.Placeholder;
import com.my.target.common.models.AdLoadingError;

public class MyTargetView extends FrameLayout {

    private int slotId;
    private MyTargetViewListener listener;
    private boolean destroyed;

    public MyTargetView(Context context) {
        super(context);
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    /**
     * Ignored in this stub; the real view sizes its banner to this value.
     */
    public void setAdSize(AdSize size) {
    }

    /**
     * Ignored in this stub; the real view rotates its ads when refresh is on.
     */
    public void setRefreshAd(boolean refresh) {
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Answers without network, loading only for a positive slot id, unlike the real SDK.
        Placeholder.load(slotId > 0 ? String.valueOf(slotId) : "", () -> {
            if (destroyed || listener == null) {
                return;
            }
            removeAllViews();
            addView(Placeholder.banner(getContext(), "myTarget banner"));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(this);
                }
            });
            listener.onLoad(this);
            post(() -> {
                if (listener != null && !destroyed) {
                    listener.onShow(this);
                }
            });
        }, () -> {
            if (!destroyed && listener != null) {
                listener.onNoAd(new AdLoadingError("no slot id"), this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public static class AdSize {
        public static final AdSize ADSIZE_320x50 = new AdSize(320, 50);

        public final int width;
        public final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(com.my.target.common.models.IAdLoadingError error, MyTargetView view);

        void onShow(MyTargetView view);

        void onClick(MyTargetView view);
    }
}
