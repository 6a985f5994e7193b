// Stand-in for the Google Mobile Ads SDK (an ad service, not served): a banner view. loadAd answers on the main thread:
// a plain placeholder banner for a non-empty unit id (tapping it is a click), a no-fill error for an empty one;
// the impression follows once the banner is on screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;
    private boolean impressionDue;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(new LoadAdError(FullScreenStandIn.ERROR_CODE_NO_FILL, "No fill: empty ad unit id"));
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Banner ad");
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(30, 60, 120));
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            int h = adSize == null ? LayoutParams.MATCH_PARENT : adSize.getHeightInPixels(getContext());
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, h));
            responseInfo = new ResponseInfo(FullScreenStandIn.ADAPTER);
            impressionDue = true;
            adListener.onAdLoaded();
            reportImpression();
        });
    }

    // As the SDK does, a loaded banner counts its impression once it is on screen (attached and visible).
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::reportImpression);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            post(this::reportImpression);
        }
    }

    private void reportImpression() {
        if (!impressionDue || destroyed || adListener == null || !isShown()) {
            return;
        }
        impressionDue = false;
        adListener.onAdImpression();
        if (paidListener != null) {
            // The stand-in sells nothing: the impression is reported as worth nothing, precision unknown.
            paidListener.onPaidEvent(new AdValue(0, "USD", 0));
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
