/*
 * Loads one Mintegral native ad and renders it as a banner inside the ad layout. startRequestAd
 * checks the comma-separated ids, and once the shared Mintegral SDK is initialised, loadBannerAd
 * builds an MBNativeHandler on the UI thread with mNativeAdListener attached. The listener takes
 * the first campaign and builds a NativeBannerView from its title, description, image,
 * call-to-action and ad-choice view. Success is reported only after a successful render, which
 * then attaches the view. A timeout or a finishing activity ends the load path early, and
 * onFinishClearCache releases the handler and drops the listener.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

import ads.adapter.BannerAd2;
import ads.adapter.MintegralInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ui.NativeBannerView;
import app.ui.NativeBannerView.NativeBannerBuilder;
import app.ui.NativeBannerView.NativeBannerRenderListener;

public class MintegralNativeBannerAdapter extends BannerAd2 {
    public static final int ADPLAT_ID = 821;

    //配置文件中的appid索引
    private static final int ONLINE_CONFIG_APPID = 0;
    //配置文件中的appKey索引
    private static final int ONLINE_CONFIG_APPKEY = 1;
    //配置文件中的unitid索引
    private static final int ONLINE_CONFIG_UNITID = 2;
    //配置文件中广告尺寸索引
    private static final int ONLINE_CONFIG_SIZE = 3;

    /**
     * Created anew on each load in loadBannerAd and nulled after release in onFinishClearCache;
     * the render callback checks it before registering and adding the view.
     */
    private MBNativeHandler mMBNativeHandler;
    /**
     * Kept so requestTimeOut can pass the timeout on to the view being rendered.
     */
    private NativeBannerView mNativeBannerView;

    public MintegralNativeBannerAdapter(ViewGroup adsenseLayout,Context context, BannerConfig adConfig,AdPlatDistribConfig adPlatConfig,AdListener2 adListener) {
        super(adsenseLayout,context, adConfig,adPlatConfig, adListener);
    }

    /**
     * Callbacks from mMBNativeHandler; the load and error paths drop results that arrive after a
     * timeout or once the host activity is finishing, while click and impression are forwarded
     * without those checks.
     */
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        /**
         * request ad source complete callback，parameter is an ad source collection
         */
        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            log("onAdLoaded");
            if (isTimeOut)
                return;
            // ctx is cast to Activity, so the adapter must be built with an Activity context or
            // this throws ClassCastException.
            if (ctx == null || ((Activity) ctx).isFinishing())
                return;
            if (list == null || list.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            // Only the first campaign is used even if more arrive; it must have a non-empty app
            // name and image url, otherwise the request fails.
            Campaign mCampaign = list.get(0);
            if (mCampaign == null || TextUtils.isEmpty(mCampaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            if (TextUtils.isEmpty(mCampaign.getImageUrl())) {
                notifyRequestAdFail("url is null");
                return;
            }

            String title = mCampaign.getAppName();
            String desc = mCampaign.getAppDesc();
            // Only a null call-to-action gets the fallback text; an empty string is passed through
            // unchanged.
            String cta = mCampaign.getAdCall() == null ? "look over now" : mCampaign.getAdCall();
            MBAdChoice mtgAdChoice = new MBAdChoice(ctx);
            mtgAdChoice.setCampaign(mCampaign);
            // Re-checked right before the views are built, so a timeout or activity finish flagged
            // in between still drops the ad.
            if (isTimeOut)
                return;

            if (ctx == null || ((Activity) ctx).isFinishing())
                return;

            NativeBannerBuilder nativeBannerBuilder = new NativeBannerBuilder();
            RelativeLayout relativeLayout = new RelativeLayout(ctx);
            // Render type 0 with a fresh RelativeLayout as the native container; the builder
            // combines the campaign text, image url, call-to-action and ad-choice view.
            mNativeBannerView = nativeBannerBuilder.setRenderType(0)
                    .setNativeAdLayout(relativeLayout)
                    .setTitle(title)
                    .setMediaUrl(mCampaign.getImageUrl()).setDesc(desc)
                    .setCtaText(cta)
                    .setAdOptionsView(mtgAdChoice)
                    .build(ctx);

            mNativeBannerView.render(new NativeBannerRenderListener() {
                @Override
                public void onRenderSuccess(NativeBannerView nativeBannerView) {
                    log("onRenderSuccess");
                    // Success is reported first; registering and adding the view happen only while
                    // the handler still exists.
                    notifyRequestAdSuccess();
                    if (mMBNativeHandler != null) {
                        mMBNativeHandler.registerView(nativeBannerView, mCampaign);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // -1 is RelativeLayout.TRUE, so the view is centered; width fills the
                        // parent and height wraps the content.
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                        addAdView(nativeBannerView, layoutParams);
                    }
                }

                @Override
                public void onRenderFail(String s) {
                    log("onRenderFail: " + s);
                    notifyRequestAdFail("onRenderFail");
                }
            });
        }

        /**
         * request ad source complete callback，parameter is an ad source collection
         */
        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            // Frames are not used by this banner and are only logged.
            log("onAdFramesLoaded");
        }

        /**
         * request ad failed
         */
        @Override
        public void onAdLoadError(String s) {
            log("onAdLoadError: " + s);
            if (isTimeOut)
                return;
            if (ctx == null || ((Activity) ctx).isFinishing())
                return;
            notifyRequestAdFail("onAdLoadError");
        }

        /**
         * On ad click callback
         */
        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        /**
         * On ad load impression callback
         */
        @Override
        public void onLoggingImpression(int i) {
            log("onLoggingImpression");
            // The ad counts as shown when the SDK logs the impression, not when rendering
            // succeeds.
            notifyShowAd();
        }
    };

    private void log(String msg) {
        int platId = adPlatConfig.platId;
    }

    private static final String TAG = "------Mintegral Native Banner ";

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinishClearCache() {
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }

        // The handler is released before its listener is detached and the field cleared;
        // afterwards onRenderSuccess skips registering and adding the view.
        if (mMBNativeHandler != null) {
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Expected format is appId,appKey,unitId with an optional size; e.g. "a1,k1,u1" gives
        // appId a1 and unitId u1. String.split drops trailing empty parts, so "a1,k1," has length
        // 2 and the request is refused.
        String[] adIdArr = adPlatConfig.adIdVals.split(",");

        if (adIdArr.length < 3)
            return false;

        String appId = adIdArr[ONLINE_CONFIG_APPID];
        String appKey = adIdArr[ONLINE_CONFIG_APPKEY];
        String unitId = adIdArr[ONLINE_CONFIG_UNITID];

        log(" unitid: " + unitId);

        // appKey is read, but only appId and unitId must be non-empty.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(unitId)) {
            if (ctx == null || ((Activity) ctx).isFinishing())
                return false;

            // When the SDK is not yet initialised, init starts with the whole id string and this
            // attempt returns false without loading an ad.
            if (!MintegralInitManager.getInstance().isInit()) {
                MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
                return false;
            }

            loadBannerAd(unitId);
        } else {
            return false;
        }
        // true only means the load was started; the outcome arrives later through
        // mNativeAdListener.
        return true;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        // Before any campaign has been rendered the view is null, and only the log runs.
        if (mNativeBannerView != null) {
            mNativeBannerView.setTimeOut();
        }
    }

    private void loadBannerAd(String placementid) {
        log("loadBannerAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread with an empty first argument and the unit id as placement;
                // one ad is requested and video creatives are allowed.
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", placementid);
                properties.put("ad_num", 1);
                properties.put("videoSupport", Boolean.TRUE);

                mMBNativeHandler = new MBNativeHandler(properties,ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });
    }


}
