// Stand-in for the HyBid (PubNative) banner view: holds a plain placeholder, loaded for a non-empty zone id
// (the stand-in holds no auction: 0 bid points).
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.Placeholder;

public class HyBidAdView extends FrameLayout {

    private Listener listener;
    private boolean autoShow = true;
    private boolean loaded;

    public HyBidAdView(Context context) {
        super(context);
    }

    public void setAutoShowOnLoad(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void load(String zoneId, Listener listener) {
        this.listener = listener;
        Placeholder.load(zoneId, () -> {
            loaded = true;
            if (autoShow) {
                show();
            }
            if (this.listener != null) {
                this.listener.onAdLoaded();
            }
        }, () -> {
            if (this.listener != null) {
                this.listener.onAdLoadFailed(new Exception("empty zone id"));
            }
        });
    }

    public Integer getBidPoints() {
        return 0;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        removeAllViews();
        addView(Placeholder.banner(getContext(), "HyBid banner"));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onAdImpression();
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
        removeAllViews();
    }

    /** A scrambled internal hook, kept as the callers spell it: nothing to do. */
    public static void UhGv(HyBidAdView view) {
    }

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }
}
