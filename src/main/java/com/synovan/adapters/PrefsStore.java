/*
 * Loads one banner for platform 678 through the Fyber Inneractive SDK. startRequestAd reads an
 * "appId,pid" pair; if the init manager is not ready, it starts SDK init and returns false.
 * Otherwise it replaces any earlier ad spot with a new one that carries a view unit controller and
 * the request listener. On success, the request listener binds the ad into a new RelativeLayout,
 * attaches the events listener and adds the layout when the content has a size. Impression, click
 * and internal-browser close events become show, click and close notifications, and
 * onFinishClearCache detaches both listeners and destroys the spot.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ads.adapter.BannerAd2;
import ads.adapter.FyberInitManager;
import ads.listener.AdListener2;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import app.ads.dispatch.TextBuilders;

public class PrefsStore extends BannerAd2 {
    /**
     * Holds the only live spot: it is destroyed before a new one is made, and the success callback
     * compares against it so that results from a replaced spot are ignored.
     */
    private InneractiveAdSpot mBannerSpot;//Banner广告对象
    /**
     * Placement id, the second comma-separated value of adIdVals, set again on every
     * startRequestAd.
     */
    private String mPid = "";

    // 配置平台ID
    public final static int ADPLAT_ID = 678;

    public PrefsStore(ViewGroup viewGroup, Context context, BannerConfig bannerConfig,
                      AdPlatDistribConfig adPlatConfig, AdListener2 bannerListener) {
        super(viewGroup, context, bannerConfig, adPlatConfig, bannerListener);

    }

    private void log(String msg){
        int logId = this.adPlatConfig.platId;
    }


    @Override
    public void onFinishClearCache() {// 释放资源 销毁等 callback 置空

        // Both listener fields are assigned only by their field initializers, so once nulled here
        // they stay null for the rest of this instance's life.
        if(null != requestListener){
            requestListener = null;
        }

        if(null != mAdListener){
            mAdListener = null;
        }
        // Detaching, then destroying and clearing the reference, leaves mBannerSpot null, so the
        // success callback's null check drops any late result.
        if (mBannerSpot != null) {
            mBannerSpot.setRequestListener(null);
        }

        if (mBannerSpot != null) {
            mBannerSpot.destroy();
            mBannerSpot = null;
        }

    }

    @Override
    public boolean startRequestAd() {
        // adIdVals must be "appId,pid"; for example, "123,456" gives appId 123 and pid 456. split
        // drops trailing empty strings, so "123," yields one value and fails the count check.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");

        // 判断接入商后台传入的参数个数是否正确
        if (adIdVals.length < 2) {
            return false;
        }

        String appId = adIdVals[0];
        mPid = adIdVals[1];

        log(TextBuilders.newBuilder("pid : ").append(mPid).toString());

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)){
            return false;
        }

        // ctx is cast to Activity here and in the callbacks, so it must be an Activity; a
        // finishing Activity ends the request.
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // 未初始化时先初始化SDK，本次不请求
        if (!FyberInitManager.getInstance().isInit()) {
            // Once the manager reports that it is initialized, a later startRequestAd goes past
            // this check and sends the request.
            FyberInitManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }

        // The old spot is destroyed but keeps its listener; the identity check in
        // onInneractiveSuccessfulAdRequest filters out its callbacks.
        if (mBannerSpot != null){
            mBannerSpot.destroy();
        }

        // 3. Create an Ad-Spot with a Unit-Controller.
        mBannerSpot = InneractiveAdSpotManager.get().createSpot();// 请确保只加载一条广告视图。
        mBannerSpot.setMediationName(InneractiveMediationName.OTHER);

        InneractiveAdViewUnitController mAdViewController = new InneractiveAdViewUnitController();

        mBannerSpot.addUnitController(mAdViewController);

        // 4. Create an Ad-Request
        InneractiveAdRequest request = new InneractiveAdRequest(mPid);

        // 5. Set the Listener for Ad-Spot request callbacks
        mBannerSpot.setRequestListener(requestListener);

        // 6. Send the request for an Ad-Spot and implement success/fail in the listener
        mBannerSpot.requestAd(request);
       // true only means the request was sent; the outcome arrives through requestListener.
       return true;
    }

    // 广告请求回调 用于请求广告的成功与失败 返回监听回调
    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveFailedAdRequest(final InneractiveAdSpot inneractiveAdSpot, final InneractiveErrorCode inneractiveErrorCode) {
            log("onInneractiveFailedAdRequest errorCode : " + inneractiveErrorCode);

            // isTimeOut is inherited state; once it is set, late failures are not reported.
            if(isTimeOut){//如果超时，就不要处理回调了
                return;
            }

            if(null == ctx || ((Activity)ctx).isFinishing()){// activity 销毁
                return;
            }

            // Connection error and connection timeout share the network message, NO_FILL gets its
            // own, and any other code is appended as text.
            if(inneractiveErrorCode == InneractiveErrorCode.CONNECTION_ERROR || inneractiveErrorCode == InneractiveErrorCode.CONNECTION_TIMEOUT){
                notifyRequestAdFail( " net error 网络错误");
            }else if(inneractiveErrorCode == InneractiveErrorCode.NO_FILL){
                notifyRequestAdFail( " InneractiveErrorCode.NO_FILL");
            }else{
                notifyRequestAdFail( " error：" +inneractiveErrorCode);
            }
        }

        @Override
        public void onInneractiveSuccessfulAdRequest(final InneractiveAdSpot inneractiveAdSpot) {

            // 1. Check if the Ad-Spot is null
            if (mBannerSpot != null) {
                // 2. Check that the Ad-Spot received is the correct one
                if (inneractiveAdSpot == mBannerSpot) {
                    if(isTimeOut){//如果超时，就不要处理回调了
                        return;
                    }

                    if(null == ctx || ((Activity)ctx).isFinishing()){// activity 销毁
                        return;
                    }

                    log("onInneractiveSuccessfulAdRequest");

                    // 在广告视图的父类 存放视图
                    RelativeLayout parentLayout = new RelativeLayout(ctx);

                    // Inject the view from the controller into a parent ViewGroup
                    InneractiveAdViewUnitController contentController = (InneractiveAdViewUnitController) mBannerSpot.getSelectedUnitController();
                    // mAdListener turns view events into show, click and close notifications.
                    contentController.setEventsListener(mAdListener);
                    // 设置广告视图
                    contentController.bindView(parentLayout);
                    // 计算广告尺寸(dp)
                    float factor = ctx.getResources().getDisplayMetrics().density;

                    int adWidth = Math.round(contentController.getAdContentWidth() / factor);
                    int adHeight = Math.round(contentController.getAdContentHeight() / factor);

                    // Success is reported before the size check, so a zero-size ad still counts as
                    // loaded even though no view is added.
                    notifyRequestAdSuccess();
                    // 广告尺寸有效时才添加视图
                    if (contentController.getAdContentWidth() > 0 && contentController
                            .getAdContentHeight() > 0) {
                        // rootView is base-class state; when it is null, the bound layout is not
                        // added.
                        if(rootView != null){
                            addAdView(parentLayout);
                        }

                    }
                }

            }
        }
    };



    // 广告监听回调
    private InneractiveAdViewEventsListener mAdListener = new InneractiveAdViewEventsListener() {

        @Override
        public void onAdImpression(final InneractiveAdSpot inneractiveAdSpot) {
            log("onAdImpression");
            notifyShowAd();
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
            log("onAdWillOpenExternalApp");
        }

        // Closing the internal browser is the only event here that is reported as a close.
        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            log("onAdWillCloseInternalBrowser");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            log("onAdClicked");
            notifyClickAd();

        }

        // Display errors, expand, resize and collapse events are only logged and produce no
        // notification.
        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            log("onAdEnteredErrorState");
        }

        @Override
        public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {
            log("onAdExpanded");
        }

        @Override
        public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {
            log("onAdResized");
        }

        @Override
        public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {
            log("onAdCollapsed");
        }

    };
}
