/*
 * Adapts a Mintegral banner to the BannerAd2 request lifecycle. startRequestAd reads an app id,
 * app key and unit id from the comma-separated adIdVals. If the Mintegral SDK is not yet
 * initialised, it passes the whole id string to the init manager and returns false. Otherwise
 * loadAd builds an MBBannerView on the UI thread, sized by screen orientation, and loads it. The
 * listener reports load results, clicks, impressions and closes to the base class, and adds the
 * view itself on success. onFinishClearCache detaches and releases the view.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.OnlineConfig;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ads.adapter.BannerAd2;
import ads.adapter.MintegralInitManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.listener.AdListener2;
import app.ads.AppUtils;
import app.core.AppHelper;
import app.ads.dispatch.TextHelper;

public class MintegralBannerAdapter extends BannerAd2 {
    public static final int ADPLAT_ID = 661;
    /**
     * Static, so every log call from any instance overwrites this shared tag with that instance's
     * platId.
     */
    private static String TAG = ADPLAT_ID + "------Mintegral Banner ";

    private MBBannerView mMBBannerView;

    public MintegralBannerAdapter(ViewGroup viewGroup, Context c, BannerConfig config, AdPlatDistribConfig adPlatConfig, AdListener2 adPlatListener) {
        super(viewGroup, c, config, adPlatConfig, adPlatListener);

    }


    @Override
    public boolean startRequestAd() {

        String[] strings = adPlatConfig.adIdVals.split(",");
        // Expects "appId,appKey,unitId", so "a,b,c" loads unit "c"; fewer than three fields fails
        // the request. The app key is not checked for emptiness.
        if (strings.length < 3) {
            return false;
        }

        String app_id = strings[0];
        String app_key = strings[1];
        String unitid = strings[2];


        log(TextHelper.joinStrings(" unitid: ", unitid));

        if (TextUtils.isEmpty(app_id) || TextUtils.isEmpty(unitid)) {
            return false;
        }

        if (ctx == null || (ctx != null && ((Activity) ctx).isFinishing())) {
            return false;
        }
        // Initialisation receives the full adIdVals string rather than the split parts, and this
        // request returns false; a later request is needed to load once the SDK is ready.
        if(!MintegralInitManager.getInstance().isInit()){
            MintegralInitManager.getInstance().initSDK(ctx,adPlatConfig.adIdVals,null);
            return false;
        }

       // Returns true as soon as the load is queued on the UI thread; the actual outcome arrives
       // through adListener.
       loadAd(unitid);
        return true;
    }

    private void loadAd(String unitId) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Landscape only when width strictly exceeds height, so a square screen takes the
                // portrait full-width path.
                boolean landScape = AppUtils.getScreenWidth(AppHelper.getApplication()) > AppUtils.getScreenHeight(AppHelper.getApplication());
                mMBBannerView = new MBBannerView(ctx);
                RelativeLayout.LayoutParams rllp = null;

                if (landScape) {
                    rllp = new RelativeLayout.LayoutParams(AppUtils.dpToPx(AppHelper.getApplication(), 320f), AppUtils.dpToPx(AppHelper.getApplication(), 50f));
                } else {
                    // In portrait the view spans the parent's width at a 56 dp height, while
                    // landscape uses a fixed 320x50 dp box.
                    rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(AppHelper.getApplication(), 56f));
                }

                rllp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mMBBannerView.setLayoutParams(rllp);

                // banner size type 4 for a fixed 320x50 size, type 5 for full screen width
                if (landScape) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "",
                            unitId);
                } else {
                    // The size passes the screen width from OnlineConfig and a 56 dp height
                    // already converted to pixels.
                    mMBBannerView.init(new BannerSize(5, OnlineConfig.getScreenWidth(AppHelper.getApplication()), AppUtils.dpToPx(AppHelper.getApplication(), 56f)), "",
                            unitId);
                }
                // The close button is hidden and a refresh time of 0 is set before the listener is
                // attached and load is called.
                mMBBannerView.setAllowShowCloseBtn(false);
                mMBBannerView.setRefreshTime(0);
                mMBBannerView.setBannerAdListener( adListener );
                mMBBannerView.load();
            }
        });

    }

    /**
     * Public and mutable; onFinishClearCache sets it to null, though the view receives its own
     * null listener separately.
     */
    public BannerAdListener adListener = new BannerAdListener() {

        @Override
        public void closeFullScreen(MBridgeIds ids) {
            log("id: " + ids + " ==showFullScreen==");
        }

        @Override
        public void onClick(MBridgeIds ids) {
            log("id: " + ids + " onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onCloseBanner(MBridgeIds ids) {
            log("id: " + ids + " onAdDismissed 关闭广告");
            notifyCloseAd();
        }

        @Override
        public void onLeaveApp(MBridgeIds ids) {
            log("id: " + ids + " ==onLeaveApp==");
        }

        @Override
        public void onLoadFailed(MBridgeIds ids, String error) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                String msg = "id: " + ids + " onAdLoadFailed 请求失败  msg:" + error;
                log(msg);
                notifyRequestAdFail(msg);
            }
        }

        @Override
        public void onLoadSuccessed(MBridgeIds ids) {
            // Also requires the view to be present, since onFinishClearCache may have released it
            // before a late success arrives.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing() && mMBBannerView != null) {
                log("id: " + ids + " onAdLoadSuccess 请求成功");
                notifyRequestAdSuccess();
                addAdView(mMBBannerView);
            }
        }

        @Override
        public void onLogImpression(MBridgeIds ids) {
            log("id: " + ids + " ==onLogImpression==");
            notifyShowAd();
        }

        @Override
        public void showFullScreen(MBridgeIds ids) {
            log("id: " + ids + " ==showFullScreen==");
        }
    };

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------Mintegral Banner ";
    }

    @Override
    public void onFinishClearCache() {
        if (adListener != null) {
            adListener = null;
        }
        // The view is removed from rootView, the base class container, before it is released.
        if (rootView != null && mMBBannerView != null) {
            rootView.removeView(mMBBannerView);
        }
        if (mMBBannerView != null) {
            // The listener is detached before release so no callbacks reach an adapter that has
            // already been cleared.
            mMBBannerView.setBannerAdListener(null);
            mMBBannerView.release();
            mMBBannerView = null;
        }
    }

    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }
}
