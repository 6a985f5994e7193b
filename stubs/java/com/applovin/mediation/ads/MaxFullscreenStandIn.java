// Stand-in for the AppLovin MAX SDK (an ad service, not served): what its full-screen formats share here. loadAd answers
// on the main thread, a placeholder ad for a non-empty unit id and a "no fill" error for an empty one; showAd puts up a
// plain full-screen dialog, a tap on its body is a click, and its close button (or back) fires the reward where there is
// one, then onAdHidden. No network is reached.
package com.applovin.mediation.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

public abstract class MaxFullscreenStandIn {
    public static final int ERROR_CODE_NO_FILL = 204;
    public static final String NETWORK = "AppLovin";

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String adUnitId;
    protected final Context context;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private final Map<String, Object> localExtras = new HashMap<>();
    private MaxAd loaded;

    protected MaxFullscreenStandIn(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    /**
     * Every placeholder ad names AppLovin as its network and reports zero revenue, while the SDK
     * reports the network that filled the ad and the revenue it paid.
     */
    static MaxAd ad(final String unitId) {
        return new MaxAd() {
            @Override
            public String getAdUnitId() {
                return unitId;
            }

            @Override
            public String getNetworkName() {
                return NETWORK;
            }

            @Override
            public String getNetworkPlacement() {
                return unitId;
            }

            @Override
            public String getRevenuePrecision() {
                return "undefined";
            }
        };
    }

    static MaxError error(final int code, final String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtras.put(key, value);
    }

    public void loadAd() {
        MAIN.post(() -> {
            // Without a listener the load is dropped and isReady stays false, whereas the SDK
            // loads the ad whether or not a listener is set.
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, error(ERROR_CODE_NO_FILL, "No fill: empty ad unit id"));
                return;
            }
            loaded = ad(adUnitId);
            listener.onAdLoaded(loaded);
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    protected void show(String label) {
        final MaxAd ad = loaded;
        if (ad == null) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad(adUnitId), error(-23, "Ad not ready"));
            }
            return;
        }
        loaded = null;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.rgb(20, 90, 60));
        TextView body = new TextView(context);
        body.setText(label + "\n" + adUnitId);
        body.setTextColor(Color.WHITE);
        body.setTextSize(24);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        });
        Button close = new Button(context);
        close.setText("Close");
        close.setContentDescription("close");
        root.addView(body);
        root.addView(close);
        dialog.setContentView(root);
        final boolean[] closed = {false};
        final Runnable finish = () -> {
            if (closed[0]) {
                return;
            }
            closed[0] = true;
            onClosing(ad);
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        };
        close.setOnClickListener(v -> {
            dialog.dismiss();
            finish.run();
        });
        dialog.setOnCancelListener(d -> finish.run());
        dialog.show();
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        onShown(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    /** Hook for the rewarded format: the ad is on screen. */
    void onShown(MaxAd ad) {
    }

    /** Hook for the rewarded format: the user closes the ad, before onAdHidden. */
    void onClosing(MaxAd ad) {
    }

    public void destroy() {
        loaded = null;
        listener = null;
    }
}
