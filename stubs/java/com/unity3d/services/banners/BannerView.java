// Stand-in for the Unity Ads SDK's com.unity3d.services.banners.BannerView: a plain placeholder banner that loads on
// the main thread (loaded for a non-empty placement, failed for an empty one).
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

import stubs.ads.AdPlaceholder;

public class BannerView extends FrameLayout {
    /**
     * This stub never calls onBannerClick or onBannerLeftApplication, which Unity Ads fires on a
     * tap and on leaving the app.
     */
    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    public static class Listener implements IListener {
        public void onBannerLoaded(BannerView bannerView) {
        }

        public void onBannerClick(BannerView bannerView) {
        }

        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        }

        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }

    private final String placementId;
    private IListener listener;

    /**
     * The size argument is ignored in this stub, while Unity Ads requests and sizes the banner by
     * it.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (AdPlaceholder.hasId(placementId)) {
                    removeAllViews();
                    addView(AdPlaceholder.banner(getContext(), "Unity " + placementId));
                    listener.onBannerLoaded(BannerView.this);
                } else {
                    listener.onBannerFailedToLoad(BannerView.this, new BannerErrorInfo("empty placement id"));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
