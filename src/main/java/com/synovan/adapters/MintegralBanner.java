/*
 * Runs a Mintegral banner through a bidding flow. preLoadBid reads the app id and unit id from the
 * config and, once the SDK is initialised, builds a bid request that carries the buyer token.
 * onBidResult stores the returned parser and payload and reports the price, and receiveBidResult
 * passes the outcome to the base class, then reports win or loss with the bidder's notice URLs.
 * startRequestAd builds an MBBannerView on the UI thread and loads it from the stored payload, so
 * it relies on preLoadBid and onBidResult having run first.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.UserApp;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

import ads.adapter.BannerAd2;
import ads.adapter.MintegralInitManager;
import bidding.BidRequestBuilder;
import bidding.BidResponseParser;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import app.core.AppHelper;
import ads.listener.AdListener2;
import app.ads.dispatch.TextHelper;
import app.ads.AppUtils;
import app.ads.PriceFormatter;

public class MintegralBanner extends BannerAd2 {
    /**
     * Created on the UI thread in startRequestAd, then released and nulled on the UI thread in
     * onFinishClearCache; it is null until a request starts.
     */
    private MBBannerView mMBBannerView;
    public static final int ADPLAT_S2S_ID = 789;
    /**
     * Unit id saved by preLoadBid; startRequestAd also initialises the banner with this field.
     */
    private String mUnitid;
    private String mAppid;
    private BidResponseParser resultBidder;
    /**
     * Payload from the last bid result; startRequestAd loads from it, and fails the request with
     * an empty-payload message when it is null or empty.
     */
    private String mPayload;


    public MintegralBanner(ViewGroup rootView, Context ctx, BannerConfig adzConfig, AdPlatDistribConfig adPlatConf, AdListener2 adsListener) {
        super(rootView, ctx, adzConfig, adPlatConf, adsListener);
    }

    @Override
    public void onBidResult(BidResponseParser p) {
        log(" onBidResult");
        // The parser is kept so receiveBidResult can later read its win and loss URLs.
        resultBidder = p;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload "+mPayload);
    }

    private void log(String msg) {
        int flag = adPlatConfig.platId;
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Release runs on the UI thread.
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMBBannerView != null) {
                        mMBBannerView.release();
                        mMBBannerView = null;
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Lifecycle calls are forwarded only while a banner view exists.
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

    @Override
    public BidRequestBuilder preLoadBid() {
        log(" preLoadBid");
        // adIdVals needs at least three comma-separated parts, with the app id first and the unit
        // id third; with fewer, no request is built and null is returned.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 3) {
            return null;
        }
        mAppid = adIds[0];
        mUnitid = adIds[2];
        if (!TextUtils.isEmpty(mUnitid) && ctx != null && !((Activity) ctx).isFinishing()) {

            // If the SDK is not initialised, the whole id string is passed to init and null is
            // returned for this round; only an initialised SDK gives a buyer token and a request.
            if (!MintegralInitManager.getInstance().isInit()) {
                MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            } else {
                String buyId = BidManager.getBuyerUid(ctx);
                log(TextHelper.joinStrings(" preLoadBid buyerid ", buyId));
                setBiddingServerId("15");
                // The request combines the app and unit ids from the config, the SDK buyer token,
                // the formatted platform id as the zone tag, and the zone code and type from the
                // zone config.
                return new BidRequestBuilder().setAppId(mAppid)
                        .setPlacementId(mUnitid)
                        .setPlatId(PriceFormatter.formatId(15))
                        .setAdzTag(PriceFormatter.formatId(adPlatConfig.platId))
                        .setInstl(0) //是否是插屏
                        .setToken(buyId)
                        .setSdkVer("MAL_16.5.91")
                        .setzKey(adzConfig.adzCode)
                        .setAdzType(adzConfig.adzType);
            }
        }
        return null;
    }

    @Override
    public void receiveBidResult(boolean res, double ecpm, String currency, Map<String, Object> extInfo) {
        super.receiveBidResult(res, ecpm, currency, extInfo);
        // With no stored bid result there are no notice URLs, so only the base class handles the
        // outcome.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(res,resultBidder.getNurl(),resultBidder.getLurl(),ecpm,currency);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Needs at least three parts; the app id and third part must be non-empty and the Activity
        // still running, or false is returned and nothing starts.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 3) {
            return false;
        }
        final String appid = adIds[0];
        String appKey = adIds[1];
        final String unitid = adIds[2];
        log(TextHelper.joinStrings(" unitid: ", unitid));
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(unitid) && ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int screenWidth = AppUtils.getScreenWidth(AppHelper.getApplication());
                    int screenHeight = AppUtils.getScreenHeight(AppHelper.getApplication());
                    mMBBannerView = new MBBannerView(ctx);
                    // Orientation is judged from the application's screen size: wider than tall
                    // uses a fixed 320 by 50 size, otherwise the full screen width by 56 dp
                    // converted to pixels.
                    if (screenWidth > screenHeight) {
                        mMBBannerView.init(new BannerSize(4, 320, 50), "", mUnitid);
                    } else {
                        mMBBannerView.init(new BannerSize(5,AppUtils.getScreenWidth(ctx),AppUtils.dpToPx(ctx,56)), "", mUnitid);
                    }

                    //设置banner的关闭按键是否可见
                    mMBBannerView.setAllowShowCloseBtn(false);
                    //设置banner的自动刷新时间
                    mMBBannerView.setRefreshTime(0);

                    mMBBannerView.setBannerAdListener(new BannerAdListener() {
                        @Override
                        public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                            log("onLoadSuccessed");
                            notifyRequestAdSuccess();
                            // banner 展示
                            if (rootView != null) {
                                // Any earlier child of the root is removed so only this banner
                                // shows; the layout params repeat the size chosen at init,
                                // converted from dp, and centre it.
                                rootView.removeAllViews();
                                RelativeLayout.LayoutParams params;
                                if (screenWidth > screenHeight) {
                                    params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(AppHelper.getApplication(), 320), AppUtils.dpToPx(AppHelper.getApplication(), 50));
                                }else{
                                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(UserApp.curApp(), 56));
                                }
                                // 设置banner控件居中显示
                                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                // The null check covers a view released by onFinishClearCache
                                // before this callback arrives.
                                if(mMBBannerView!=null) {
                                    mMBBannerView.setLayoutParams(params);
                                    rootView.addView(mMBBannerView);
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                            log("onLoadFailed: " + s);
                            // The SDK message is only logged; the failure is reported with an
                            // empty reason.
                            notifyRequestAdFail("");
                        }

                        @Override
                        public void onLogImpression(MBridgeIds mBridgeIds) {
                            //展示上报
                            log("onLogImpression");
                            notifyShowAd();
                        }

                        @Override
                        public void onClick(MBridgeIds mBridgeIds) {
                            log("banner Clicked");
                            notifyClickAd();
                        }

                        @Override
                        public void onCloseBanner(MBridgeIds mBridgeIds) {
                            log(" onCloseBanner");
                            notifyCloseAd();
                        }

                        // Full-screen and leave-app events are only logged and report nothing to
                        // the base class.
                        @Override
                        public void showFullScreen(MBridgeIds mBridgeIds) {
                            log("banner showFullScreen");
                        }

                        @Override
                        public void closeFullScreen(MBridgeIds mBridgeIds) {
                            log("banner closeFullScreen");
                        }

                        @Override
                        public void onLeaveApp(MBridgeIds mBridgeIds) {
                            log("banner onLeaveApp");
                        }
                    });
                    // 用竞价返回的payload请求广告
                    if (mMBBannerView != null && !TextUtils.isEmpty(mPayload)) {
                        mMBBannerView.loadFromBid(mPayload);
                    } else {
                        notifyRequestAdFail("empty payload");
                    }
                }

            });

            // True only means the UI-thread work was posted; success or failure arrives later
            // through the listener or the empty-payload branch.
            return true;
        }
        return false;

    }
}
