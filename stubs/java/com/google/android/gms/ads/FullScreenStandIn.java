// Stand-in for the Google Mobile Ads SDK (an ad service, not served): what its full-screen formats share here. A load
// answers on the main thread, a placeholder ad for a non-empty unit id and a "no fill" error for an empty one; show puts
// up a plain full-screen dialog, a tap on its body is a click, and its close button (or back) fires the reward where
// there is one, then the dismiss callback. No network is reached.
package com.google.android.gms.ads;

import android.app.Activity;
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

public abstract class FullScreenStandIn {
    public static final String ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    public static final int ERROR_CODE_NO_FILL = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String adUnitId;
    private FullScreenContentCallback contentCallback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected FullScreenStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public interface Factory<AdT> {
        AdT create(String adUnitId);
    }

    /** Answers a load on the main thread: the ad for a non-empty unit id, a no-fill error otherwise. */
    protected static <AdT> void answerLoad(final String adUnitId, final AdLoadCallback<AdT> callback, final Factory<AdT> factory) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill: empty ad unit id"));
                } else {
                    callback.onAdLoaded(factory.create(adUnitId));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return contentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(ADAPTER);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Shows the placeholder; an ad shows once, and a second show reports the failure. */
    protected void showPlaceholder(Activity activity, String label, final Runnable beforeDismiss) {
        final FullScreenContentCallback callback = contentCallback;
        if (shown || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, shown ? "The ad has already been shown" : "No activity"));
            }
            return;
        }
        shown = true;
        Context ctx = activity;
        final Dialog dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.rgb(30, 60, 120));
        TextView body = new TextView(ctx);
        body.setText(label + "\n" + adUnitId);
        body.setTextColor(Color.WHITE);
        body.setTextSize(24);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAdClicked();
            }
        });
        Button close = new Button(ctx);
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
            if (beforeDismiss != null) {
                beforeDismiss.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        };
        close.setOnClickListener(v -> {
            dialog.dismiss();
            finish.run();
        });
        dialog.setOnCancelListener(d -> finish.run());
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (paidListener != null) {
            // The stand-in sells nothing: the impression is reported as worth nothing, precision unknown.
            paidListener.onPaidEvent(new AdValue(0, "USD", 0));
        }
    }
}
