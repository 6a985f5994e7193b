/*
 * Loads and shows a Pangle (PAG) interstitial, either as a normal request or in client-side
 * bidding. startRequestAd reads an app id and a placement id, initializes the SDK through
 * TTInitManager, and then loads with loadListener. loadListener stores the ad, turns its reported
 * price into a bid price when bidding, and marks the adapter loaded. receiveBidResult reports the
 * auction result back to the stored ad, and startShowAd attaches interactionListener and shows the
 * ad on the UI thread.
 */
package com.synovan.adapters;

import app.ads.PriceFormatter;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import java.util.Map;

import ads.adapter.AbstractAdAdapter;
import ads.adapter.TTInitManager;
import ads.listener.AdCallback3;
import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;

public class PangleInterstitialAdapter extends AbstractAdAdapter
{
    public static final int ADPLAT_C2S_ID = 818;
    public static final int ADPLAT_ID = 716;
    private static String TAG = "716------TTAd Express Full Screen Video Inters ";
    private boolean isloaded = false;
    private PAGInterstitialAd mTTFullVideoAd;

    public PangleInterstitialAdapter(Context context, InterstitialConfig adzConfig, AdPlatDistribConfig adPlatConfig, AdCallback3 listener)
    {
        super(context, adzConfig, adPlatConfig, listener);
    }

    /**
     * Only reassigns the static TAG from the current platId and bidding mode.
     */
    private void log(String msg)
    {
        if (isBidding()){
            TAG = adPlatConfig.platId + "------TTAd Express C2S Full Screen Video Inters ";
        }else{
           TAG = adPlatConfig.platId + "------TTAd Express Full Screen Video Inters ";
        }
    }

    @Override
    public boolean isLoaded()
    {
        return this.isloaded;
    }

    @Override
    public void onFinishClearCache() {

        // Clears the loaded flag and the stored ad, so isLoaded is false and startShowAd shows
        // nothing until the next load.
        isloaded = false;

        if (mTTFullVideoAd != null){
           mTTFullVideoAd = null;

        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double losePrice, String bidId, Map<String, Object> extMaps) {
        super.receiveBidResult(isWin, losePrice, bidId, extMaps);

        // Reports only in bidding mode and only when an ad is stored.
        if(isBidding()){
            if (mTTFullVideoAd != null){
                // The losing price is scaled by 1000, so 0.8 is sent as 800; a win is reported
                // with 0.0.
                double loss = losePrice * 1000;
                if(isWin){
                    mTTFullVideoAd.win(0.0);
                }else{
                    mTTFullVideoAd.loss(loss,"The bid lost the auction because the bid price was not high enough.","");
                }
            }
        }

    }

    @Override
    public void requestTimeOut()
    {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd()
    {
        log("广告开始");
        this.isloaded = false;

        String[] ids = this.adPlatConfig.adIdVals.split(",");
        log("ids.length : " + ids.length);
        // Needs "appid,pid": for "a,b", appid is "a" and pid is "b"; a single value returns false.
        if (ids.length < 2) {
            return false;
        }
        final String appid = ids[0];
        final String pid = ids[1];
        log("appid : " + appid);
        log("pid : " + pid);

        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(pid))) {
            return false;
        }
        // Loading starts only after the SDK init succeeds. onInitFail reports a request failure, and
        // true here means the request started, not that an ad loaded.
        TTInitManager.getInstance().initSDK(ctx, appid, new AppInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                PAGInterstitialAd.loadAd(pid, new PAGInterstitialRequest(),loadListener);
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail("init fail");
            }
        });

        return true;
    }

    public PAGInterstitialAdLoadListener loadListener = new  PAGInterstitialAdLoadListener(){

        @Override
        public void onAdLoaded(final PAGInterstitialAd ad) {
            // Drops results that arrive after a timeout, or after the Activity has started
            // finishing.
            if (isTimeOut)
            {
                return;
            }
            if ((ctx == null) || (((Activity)ctx).isFinishing()))
            {
                return;
            }
            if (ad == null) {
                log( " ad is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }

            log(" ==onAdLoaded==  ");
            mTTFullVideoAd = ad;

            if (isBidding()){
                // The "price" entry is divided by 1000, so 1500 becomes a bid of 1.5, the reverse
                // of the scaling in receiveBidResult.
                double bidPrice = PriceFormatter.PriceParser.parse(ad.getMediaExtraInfo().get("price")) / 1000.0;
                notifyRequestAdSuccess(bidPrice);
            }else{
                notifyRequestAdSuccess();
            }
            // isloaded is set only after success has been notified.
            isloaded = true;

        }

        @Override
        public void onError(final int code, final String message) {

            // Errors after a timeout, or while the Activity is finishing, are not reported.
            if (isTimeOut)
            {
                return;
            }
            if ((ctx == null) || (((Activity)ctx).isFinishing()))
            {
                return;
            }

            String msg = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);
        }
    };

    @Override
    public void startShowAd()
    {
        log(" ==startShowAd==");
        if ((this.ctx == null) || (((Activity)this.ctx).isFinishing()))
        {
            return;
        }
        ((Activity)this.ctx).runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Reads the field once on the UI thread, so a clear between the check and show
                // cannot swap the ad.
                PAGInterstitialAd mTTFullVideoAd_ = PangleInterstitialAdapter.this.mTTFullVideoAd;
                if (mTTFullVideoAd_ != null)
                {
                    // The listener is attached just before each show, so close, click and show
                    // events reach the base class.
                    mTTFullVideoAd_.setAdInteractionListener(interactionListener);
                    mTTFullVideoAd_.show((Activity) ctx);
                }

            }
        });
    }

    public PAGInterstitialAdInteractionListener interactionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdClicked() {

            log(" onAdClicked 点击广告");
            // Every click is forwarded; no flag limits it to one per show.
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");

            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {

            log(" onAdShowed 展示广告");
            notifyShowAd();
        }
    };

}
