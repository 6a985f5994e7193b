/*
 * Loads a native ad through the Bigo SDK and shows it as a full-screen interstitial built from
 * plain Android views. startRequestAd reads "appid,slotId" from adPlatConfig.adIdVals, waits for
 * BigoInitManager to report init, then loads the slot. adLoadListener keeps the result in
 * mNativeAd and reports success, with a price in bidding mode. startShowAd and renderInterView lay
 * an overlay over the activity's content. Closing the overlay destroys the ad through
 * onFinishClearCache and reports the close. ctx is cast to Activity throughout, so it must be an
 * Activity.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads2.AdsManager2;
import ads.adapter.BigoInitManager;
import ads.adapter.InterstitialAdBase;
import ads.listener.AdCallback3;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import app.ads.AppUtils;

public class NativeInterstitialAdapter extends InterstitialAdBase {

    public final static int ADPLAT_ID = 238;
    public final static int ADPLAT_C2S_ID = 239;
    /**
     * A new Handler is created on each render; it drives the countdown ticks on the UI thread.
     */
    private Handler handler;
    private TextView countdownView;
    /**
     * The number shown in the countdown badge. The ticking runnable in renderInterView decrements
     * it once a second.
     */
    private int countdown = 5;
    /**
     * Set only by adLoadListener.onAdLoaded and cleared only by onFinishClearCache; isLoaded and
     * every render step read it.
     */
    private NativeAd mNativeAd;

    private void log(String log) {
        if (isBidding()) {
            int platId = adPlatConfig.platId;
        } else {
            int platId = adPlatConfig.platId;
        }
    }

    public NativeInterstitialAdapter(Context ctx, InterstitialConfig dAdConfig, AdPlatDistribConfig adPlat, AdCallback3 ttBiddingListener) {
        super(ctx, dAdConfig, adPlat, ttBiddingListener);
    }


    @Override
    public boolean isLoaded() {
        // Being non-null is not enough: an ad the SDK reports as expired counts as not loaded, so
        // it is never shown.
        return mNativeAd != null && !mNativeAd.isExpired();
    }

    @Override
    public void onFinishClearCache() {
        // Destroys the ad, so isLoaded() is false afterwards. The load listener is kept for the
        // next request. Safe to call more than once.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double ecpm, String loseReason, Map<String, Object> burlMap) {
        // After the base handling, bidding mode passes the auction outcome to the ad's own AdBid.
        // A win is sent with 0. A loss sends ecpm multiplied by 1000, the reverse of the division
        // by 1000 applied to the bid price in onAdLoaded, so an ecpm of 0.5 is reported as 500.
        // Nothing is sent if no ad or no bid is held.
        super.receiveBidResult(isWin, ecpm, loseReason, burlMap);
        if (isBidding()) {
            if (mNativeAd != null && mNativeAd.getBid() != null) {
                AdBid adBid = mNativeAd.getBid();
                if (isWin) {
                    adBid.notifyWin(0, "");
                } else {
                    adBid.notifyLoss((ecpm * 1000), "", 101);
                }
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // After the timeout, the load callbacks check isTimeOut and drop any late result.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // A false return means no request was started. true means the outcome arrives later
        // through notifyRequestAdSuccess or notifyRequestAdFail.
        log(" startRequestAd 广告开始");
        String mAdPid = adPlatConfig.adIdVals;
        // "123,456" gives appid 123 and slot 456. Both "123" and "123," split to one part, so the
        // method returns false.
        String[] split = mAdPid.split(",");
        if (split.length < 2) {
            return false;
        }
        String appid = split[0];
        String pid = split[1];
        log("pid : " + pid);

        // The Activity cast assumes ctx is an Activity. A finishing activity gets no request,
        // because nothing could be shown on it.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // The slot request is only built once the SDK reports init success. onInitFail reports
        // a request failure unless the request has already timed out.
        BigoInitManager.getInstance().initSDK(ctx, appid, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // A new request and loader are built on each successful init. Every load reports
                // through the single shared adLoadListener.
                NativeAdRequest request = new NativeAdRequest.Builder()
                        .withSlotId(pid) // 创建广告请求时需要的广告位ID
                        .build();
                new NativeAdLoader.Builder()
                        .withAdLoadListener(adLoadListener) // 设置广告加载回调
                        .build()
                        .loadAd(request); // 请求广告
            }

            @Override
            public void onInitFail(Object o) {
                // An init failure that arrives after the timeout is not reported, matching the
                // load callbacks.
                if (!isTimeOut) {
                    notifyRequestAdFail("onInitFail");
                }
            }
        });
        return true;

    }


    /**
     * Shared by every load this adapter starts. Its callbacks are the only place mNativeAd is
     * assigned and a request result is reported.
     */
    public AdLoadListener<NativeAd> adLoadListener = new AdLoadListener<NativeAd>() {
        @Override
        public void onError(@NonNull AdError adError) {
            log("onError : " + adError.getMessage());
            // An error is reported only while the request is still live. After a timeout, or once
            // the activity is finishing, it is dropped without notice.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                notifyRequestAdFail("onError");
            }
        }


        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            // A late or orphaned load is discarded before it is stored, so mNativeAd keeps
            // whatever it held before.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {//超时判断
                return;
            }
            if (nativeAd == null) {
                notifyRequestAdFail("nativeAd null");
                return;
            }

            log("onAdLoaded");
            mNativeAd = nativeAd;
            // SDK events map onto base notifications: a click calls notifyClickAd and an
            // impression calls notifyShowAd. Opened, closed and error events are only logged, so
            // the show is counted on the SDK's impression, not when the overlay is drawn.
            mNativeAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    log("onAdClicked ");
                    notifyClickAd();
                }

                @Override
                public void onAdClosed() {
                    log("onAdClosed ");
                }

                @Override
                public void onAdError(@NonNull AdError adError) {
                    log("onAdError " + adError.getMessage());
                }

                @Override
                public void onAdImpression() {
                    log("onAdImpression ");
                    notifyShowAd();
                }

                @Override
                public void onAdOpened() {
                    log("onAdOpened ");
                }
            });

            // In bidding mode success must carry a price. The SDK bid price is divided by 1000
            // before reporting, and a missing or non-positive price is reported as a failure
            // instead.
            if (isBidding()) { //出价
                if (mNativeAd.getBid() != null && mNativeAd.getBid().getPrice() > 0) {
                    double price = mNativeAd.getBid().getPrice() / 1000;
                    notifyRequestAdSuccess(price);
                } else {
                    notifyRequestAdFail("bidding price null");
                }
                return;
            }

            notifyRequestAdSuccess();
        }

    };


    @Override
    public void startShowAd() {
        log(" startShowAd");
        // The activity checks run on the caller's thread. The view work then runs on the UI
        // thread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is checked again inside the runnable because the ad can expire or be
                // cleared between the call and the moment the runnable runs. In that case nothing
                // is shown and nothing is reported.
                if (mNativeAd == null || mNativeAd.isExpired()) {
                    return;
                }
                renderInterView();
            }
        });

    }


    //显示原生插屏广告
    private void renderInterView() {
        // This is reached from startShowAd's UI-thread runnable, so runOnUiThread below runs its
        // block at once. The timeout guard also stops a timed-out request from being shown.
        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {//超时判断
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                log("getCreativeType " + mNativeAd.getCreativeType());
                log("getTitle " + mNativeAd.getTitle());
                log("getDescription " + mNativeAd.getDescription());
                log("getCallToAction " + mNativeAd.getCallToAction());
                log("getAdvertiser " + mNativeAd.getAdvertiser());
                log("getWarning " + mNativeAd.getWarning());
                log("hasIcon " + mNativeAd.hasIcon());

                // The no-argument Handler binds to the current thread's looper, which here is the
                // UI thread, so every countdown tick updates views on the UI thread.
                handler = new Handler();
                //全屏遮罩层
                final RelativeLayout root = new RelativeLayout(ctx);
                RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                // Returning true makes the full-screen overlay take every touch, so taps never
                // reach the activity's views underneath. Only the card's own children react.
                root.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                ((Activity) ctx).addContentView(root, rootParams);
                RelativeLayout rootLayout = new RelativeLayout(ctx);
                rootLayout.setBackgroundColor(Color.WHITE);

                // The card is 90% of the screen width, using integer math: a 1080 px wide screen
                // gives 1080 * 9 / 10 = 972 px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(ctx) * 9 / 10, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                root.addView(rootLayout, layoutParams);
                //close button
                ImageView bt_close = AdsManager2.getInstance().getGoogleBt(ctx, false);
                // The parent check makes a second tap do nothing once the overlay is gone. The
                // order is: remove the views, destroy the ad so isLoaded turns false, then report
                // the close.
                bt_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (root != null && root.getParent() != null) {
                            root.removeAllViews();
                            ((ViewGroup) root.getParent()).removeView(root);
                            onFinishClearCache();
                            notifyCloseAd();
                        }

                    }
                });
                // A 20 dp square close button sits in the card's top-right corner with 10 dp
                // margins.
                RelativeLayout.LayoutParams bt_params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(ctx, 20), AppUtils.dpToPx(ctx, 20));
                bt_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                bt_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                bt_params.setMargins(0, AppUtils.dpToPx(ctx, 10), AppUtils.dpToPx(ctx, 10), 0);
                rootLayout.addView(bt_close, bt_params);
                //TextView倒计时按钮
                countdownView = new TextView(ctx);
                // The ids set on the countdown, title, media, description and button serve as
                // anchors for the RelativeLayout BELOW rules. They stack the card top to bottom:
                // countdown, title, media, description, button, then the AD badge.
                countdownView.setId(99); // 设置ID
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setGravity(Gravity.CENTER);
                countdownView.setTextColor(Color.WHITE);
                GradientDrawable shapeDrawable = new GradientDrawable();
                shapeDrawable.setShape(GradientDrawable.OVAL);
                shapeDrawable.setColor(Color.GRAY);
                RelativeLayout.LayoutParams layoutParamsCountdow = new RelativeLayout.LayoutParams(AppUtils.dpToPx(ctx, 20)
                        , AppUtils.dpToPx(ctx, 20));
                layoutParamsCountdow.setMargins(AppUtils.dpToPx(ctx, 10), AppUtils.dpToPx(ctx, 10), 0, 0);
                countdownView.setBackground(shapeDrawable);
                countdownView.setLayoutParams(layoutParamsCountdow);
                rootLayout.addView(countdownView);
                // Tick trace: the first run at 0 ms shows 5 and drops countdown to 4. Later runs
                // show 4, 3, 2 and 1. The run that shows 0 hides the badge and drops countdown to
                // -1. The next run sets the text to -1 on the hidden badge and, since countdown is
                // below 0, stops re-posting.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdown();
                        if (countdown >= 0) {
                            handler.postDelayed(this, 1000); // 间隔1秒
                            countdown--;
                        }
                    }
                }, 0); // 立即开始

                //标题按钮
                TextView titleView = new TextView(ctx);
                titleView.setId(100); // 设置ID
                titleView.setTag(2);
                // An empty title becomes an empty string rather than null text.
                titleView.setText(!TextUtils.isEmpty(mNativeAd.getTitle()) ? mNativeAd.getTitle() : "");
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextSize(18);//文字大小
                titleView.setTextColor(Color.argb(180, 0, 0, 0));//文字颜色
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                titleParams.addRule(RelativeLayout.BELOW, countdownView.getId());
                titleParams.setMargins(AppUtils.dpToPx(ctx, 10), AppUtils.dpToPx(ctx, 20), AppUtils.dpToPx(ctx, 10), 0);
                rootLayout.addView(titleView, titleParams);
                //图片广告按钮
                MediaView mediaView = new MediaView(ctx);
                mediaView.setId(101); // 设置ID
                RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mediaParams.setMargins(AppUtils.dpToPx(ctx, 10), AppUtils.dpToPx(ctx, 20), AppUtils.dpToPx(ctx, 10), 0);
                mediaParams.addRule(RelativeLayout.BELOW, titleView.getId());
                rootLayout.addView(mediaView, mediaParams);

                //descriptionView
                TextView descriptionView = new TextView(ctx);
                descriptionView.setId(102);
                descriptionView.setTag(6);
                // When there is no description, the title is used, so the text area is not left
                // blank.
                descriptionView.setText(!TextUtils.isEmpty(mNativeAd.getDescription()) ? mNativeAd.getDescription() : mNativeAd.getTitle());
                descriptionView.setTextSize(16);
                descriptionView.setTextColor(Color.argb(120, 0, 0, 0));
                RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                descriptionParams.setMargins(AppUtils.dpToPx(ctx, 10), AppUtils.dpToPx(ctx, 20), AppUtils.dpToPx(ctx, 10), 0);
                descriptionParams.addRule(RelativeLayout.BELOW, mediaView.getId());
                rootLayout.addView(descriptionView, descriptionParams);

                //actionButton
                TextView actionButton = new TextView(ctx);
                actionButton.setId(103);
                actionButton.setTag(7);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.BLACK);
                gradientDrawable.setCornerRadius(10);//圆角半径

                actionButton.setBackground(gradientDrawable);
                actionButton.setGravity(Gravity.CENTER);
                // When the ad gives no call-to-action text, the button says "install".
                actionButton.setText(!TextUtils.isEmpty(mNativeAd.getCallToAction()) ? mNativeAd.getCallToAction() : "install");
                actionButton.setTextColor(Color.WHITE);
                actionButton.setSingleLine();
                actionButton.setEllipsize(TextUtils.TruncateAt.END);
                actionButton.setTextSize(16);
                RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(ctx, 30));
                actionButtonParams.setMargins(AppUtils.dpToPx(ctx, 10), AppUtils.dpToPx(ctx, 20), AppUtils.dpToPx(ctx, 10), 0);
                actionButtonParams.addRule(RelativeLayout.BELOW, descriptionView.getId());//descriptionView下面
                actionButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                rootLayout.addView(actionButton, actionButtonParams);

                //广告标识
                TextView adTipsView = new TextView(ctx);
                // A small "AD" badge is pinned to the card's bottom-right, below the action
                // button.
                adTipsView.setBackgroundColor(Color.argb(180, 30, 30, 30));
                adTipsView.setTextColor(Color.rgb(180, 180, 180));
                adTipsView.setTextSize(10);
                adTipsView.setText("AD");
                adTipsView.setPadding(5, 0, 5, 0);
                RelativeLayout.LayoutParams adTipsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adTipsParams.addRule(RelativeLayout.BELOW, actionButton.getId());
                adTipsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                adTipsParams.setMargins(0, AppUtils.dpToPx(ctx, 20), AppUtils.dpToPx(ctx, 5), AppUtils.dpToPx(ctx, 5));
                rootLayout.addView(adTipsView, adTipsParams);

                // Only the title, description and action button are registered as clickable. The
                // close button and badge are left out, so tapping them is never reported as an ad
                // click.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(titleView);
                clickableViews.add(descriptionView);
                clickableViews.add(actionButton);
                // The whole card is the ad's container and mediaView receives the creative. The
                // SDK takes over click and impression tracking from here, which is what fires the
                // interaction listener set in onAdLoaded.
                mNativeAd.registerViewForInteraction(
                        rootLayout,
                        mediaView,
                        null,
                        null,
                        clickableViews);
            }
        });
    }

    private void updateCountdown() {
        // Does nothing before the first render creates the badge. Once the value reaches 0 or
        // below, the badge is hidden rather than removed.
        if (countdownView != null) {
            countdownView.setText(String.valueOf(countdown));
            if (countdown <= 0) {
                countdownView.setVisibility(View.INVISIBLE); // 隐藏按钮
            }
        }
    }

}
