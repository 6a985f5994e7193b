/*
 * Holds a process-wide singleton that reads Amazon slot settings from
 * AdsFacade.getInstance().admobChildConfigs and uses them in two ways. For AdMob mediation,
 * initAdmob starts the Amazon SDK, and the addAmazon...Bundle methods add Amazon custom-event
 * extras to an AdMob request builder once the SDK reports it is initialized. For MAX mediation,
 * initMax picks a virId by bidding mode, stores the app id and the slot id for the config's ad
 * type, and starts the SDK. On success it loads an Amazon bid and hands the response or error to
 * the caller's AmazonInitCallback. Each virId is read as an app id and a slot id joined by a
 * comma.
 */
package com.synovan.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazon.admob_adapter.APSAdMobCustomBannerEvent;
import com.amazon.admob_adapter.APSAdMobCustomInterstitialEvent;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;

import java.util.Iterator;
import java.util.Map;

import ads.adapter.AmazonSdkManager;
import ads2.AdsFacade;
import ads.config.AdzConfig2;
import ads.config.AdzDetail;
import ads.config.BannerConfig;
import ads.config.InterstitialConfig;
import ads.config.VideoInterConfig;

public class AmazonAdapter {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AmazonAdapter instance;

    /**
     * The context from the first getInstance call; the contexts passed in later calls are ignored.
     */
    private Context mContext;

    private static final String TAG = "AmazonManager  ";//日志TAG

    /**
     * These ids are filled from a virId by the passAmazonExtraParameterInto methods and read later
     * by the init listeners when they build a bid request; they keep their earlier values when a
     * virId has no comma.
     */
    private String amazonAppid ="";
    String amazonBannerSlotId ="";
    String amazonInterSlotId ="";
    String amazonVideoSlotId ="";

    private AmazonAdapter(Context context) {
        mContext = context;
    }

    public static AmazonAdapter getInstance(Context context) {
        if (instance == null) {
            synchronized (AmazonAdapter.class) {
                if (instance == null) {
                    instance = new AmazonAdapter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Scans the AdMob child configs for an entry that meets three tests. Its platformId must be
     * 820 or lie between 82000 and 82099 (integer division by 100 gives 820, e.g. 82005). Its
     * adzId must equal the config's, and its pPlatId must match 108 in the same way. Returns that
     * entry's virId, or an empty string when nothing matches; the first match in the map's
     * iteration order wins.
     */
    private String getAmazonAdmobVirId(AdzConfig2 myConfig2) {
        Map<String, AdzDetail> adMobConfig = AdsFacade.getInstance().admobChildConfigs;
        Iterator<Map.Entry<String, AdzDetail>> it = adMobConfig.entrySet().iterator();
        while (it.hasNext()) {
            AdzDetail adPlatConfigDetail = it.next().getValue();
            if (adPlatConfigDetail.platformId == 820 || adPlatConfigDetail.platformId / 100 == 820) {
                if (adPlatConfigDetail.adzId.equals(myConfig2.adzId)) {
                    if (adPlatConfigDetail.pPlatId == 108 || adPlatConfigDetail.pPlatId / 100 == 108) {
                        return adPlatConfigDetail.virId;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same scan as getAmazonAdmobVirId, but it matches pPlatId 859; initMax uses it in bidding
     * mode.
     */
    private String getAmazonMaxBiddingVirId(AdzConfig2 myConfig2) {
        Map<String, AdzDetail> adMobConfig = AdsFacade.getInstance().admobChildConfigs;
        Iterator<Map.Entry<String, AdzDetail>> it = adMobConfig.entrySet().iterator();
        while (it.hasNext()) {
            AdzDetail adPlatConfigDetail = it.next().getValue();
            if (adPlatConfigDetail.platformId == 820 || adPlatConfigDetail.platformId / 100 == 820) {
                if (adPlatConfigDetail.adzId.equals(myConfig2.adzId)) {
                    if (adPlatConfigDetail.pPlatId == 859 || adPlatConfigDetail.pPlatId / 100 == 859) {
                        return adPlatConfigDetail.virId;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same scan, matching pPlatId 760; initMax uses it when not bidding.
     */
    private String getAmazonMaxVirId(AdzConfig2 myConfig2) {
        Map<String, AdzDetail> adMobConfig = AdsFacade.getInstance().admobChildConfigs;
        Iterator<Map.Entry<String, AdzDetail>> it = adMobConfig.entrySet().iterator();
        while (it.hasNext()) {
            AdzDetail adPlatConfigDetail = it.next().getValue();
            if (adPlatConfigDetail.platformId == 820 || adPlatConfigDetail.platformId / 100 == 820) {
                if (adPlatConfigDetail.adzId.equals(myConfig2.adzId)) {
                    if (adPlatConfigDetail.pPlatId == 760 || adPlatConfigDetail.pPlatId / 100 == 760) {
                        return adPlatConfigDetail.virId;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Starts the SDK for AdMob mediation with the part before the comma as app id, MAX mediation
     * switched off and no listener. Returns silently on a null config, when no entry matches, or
     * when the virId has no comma.
     */
    public void initAdmob(AdzConfig2 myConfig2) {
        if(myConfig2 ==null ) return;

        String amazonVirId = getAmazonAdmobVirId(myConfig2);
        if(TextUtils.isEmpty(amazonVirId) ) return;

        if (amazonVirId.contains(",")) {
            String[] strings = amazonVirId.split(",");
            String appKey = strings[0];
            // 是否是max中介
            AmazonSdkManager.getInstance().setMaxMediation(false);
            AmazonSdkManager.getInstance().initSDK(mContext, appKey,null);
        }
    }

    /**
     * Runs after SDK init in the MAX banner path. It builds a DTBAdSize from MAX's standard banner
     * width and height and the stored banner slot id, then loads a bid whose result goes to
     * BannerLoadCallback. An init failure goes straight to callback.onInitFail.
     */
    static class BannerInitListener implements AppInitManager.InitListener {
        private final AmazonInitCallback callback;
        private final AmazonAdapter adapter;

        BannerInitListener(AmazonAdapter adapter, AmazonInitCallback callback) {
            this.adapter = adapter;
            this.callback = callback;
        }

        @Override
        public void onInitSucceed(Object object) {
            AppLovinSdkUtils.Size rawSize = MaxAdFormat.BANNER.getSize();
            adapter.log(" Banner passAmazonExtraParameterIntoBanner rawSize: " + rawSize.toString());

            DTBAdSize adSize =
                    new DTBAdSize(rawSize.getWidth(), rawSize.getHeight(), adapter.amazonBannerSlotId);
            DTBAdRequest adLoader = new DTBAdRequest();
            adLoader.setSizes(adSize);
            adLoader.loadAd(new BannerLoadCallback(this));
        }

        @Override
        public void onInitFail(Object object) {
            callback.onInitFail("amazon init fail");
        }
    }

    /**
     * Reports the bid outcome together with the banner slot id: success passes the response with a
     * null error, and failure passes a null response with the error, both through onInitComplete.
     */
    static class BannerLoadCallback implements DTBAdCallback {
        private final BannerInitListener initListener;

        public BannerLoadCallback(BannerInitListener initListener) {
            this.initListener = initListener;
        }

        @Override
        public void onFailure(@NonNull AdError adError) {
            initListener.adapter.log(" Banner passAmazonExtraParameterIntoBanner onFailure: " + adError.getMessage());
            initListener.callback.onInitComplete(initListener.adapter.amazonBannerSlotId, null, adError);
        }
        @Override
        public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
            initListener.adapter.log(" Banner passAmazonExtraParameterIntoBanner onSuccess: ");
            initListener.callback.onInitComplete(initListener.adapter.amazonBannerSlotId, dtbAdResponse, null);
        }
    }

    /**
     * Stores the app id and banner slot id from the first two comma parts, so "app1,slotA" sets
     * amazonAppid to app1 and amazonBannerSlotId to slotA. It then starts the SDK in MAX mode with
     * a BannerInitListener. The ids live in singleton fields, so the listener reads whatever
     * values are current when init completes.
     */
    private void passAmazonExtraParameterIntoBanner(String amazonStr, AmazonInitCallback callback) {

        AmazonAdapter mAmazonAdapter = AmazonAdapter.this;

        if (amazonStr.contains(",")) {
            String[] strings = amazonStr.split(",");
            mAmazonAdapter.amazonAppid = strings[0];
            mAmazonAdapter.amazonBannerSlotId = strings[1];
        }

        AmazonSdkManager.getInstance().setMaxMediation(true);
        AmazonSdkManager.getInstance().initSDK(mContext,
                mAmazonAdapter.amazonAppid, new BannerInitListener(this, callback));
    }

    /**
     * Same flow as BannerInitListener for interstitials, using a DTBInterstitialAdSize built from
     * the stored interstitial slot id.
     */
    static class InterstitialInitListener implements AppInitManager.InitListener {
        private final AmazonInitCallback callback;
        private final AmazonAdapter adapter;

        InterstitialInitListener(AmazonAdapter adapter, AmazonInitCallback callback) {
            this.adapter = adapter;
            this.callback = callback;
        }
        @Override
        public void onInitSucceed(Object object) {
            DTBAdRequest adLoader = new DTBAdRequest();
            adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(adapter.amazonInterSlotId));
            adLoader.loadAd(new InterstitialLoadCallback(this));
        }

        @Override
        public void onInitFail(Object object) {
            callback.onInitFail("amazon init fail");
        }
    }

    /**
     * Mirrors BannerLoadCallback but reports with the interstitial slot id.
     */
    static class InterstitialLoadCallback implements DTBAdCallback {
        private final InterstitialInitListener initListener;

        public InterstitialLoadCallback(InterstitialInitListener initListener) {
            this.initListener = initListener;
        }

        @Override
        public void onFailure(@NonNull AdError adError) {
            initListener.adapter.log(" Inter passAmazonExtraParameterIntoInter onFailure: " + adError.getMessage());
            initListener.callback.onInitComplete(initListener.adapter.amazonInterSlotId, null, adError);
        }
        @Override
        public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
            initListener.adapter.log(" Inter passAmazonExtraParameterIntoInter onSuccess: ");
            initListener.callback.onInitComplete(initListener.adapter.amazonInterSlotId, dtbAdResponse, null);
        }
    }

    /**
     * Same parsing as the banner path, with the second comma part stored in amazonInterSlotId
     * before the SDK is started with an InterstitialInitListener.
     */
    private void passAmazonExtraParameterIntoInter(String amazonStr,AmazonInitCallback callback) {
        AmazonAdapter mAmazonAdapter = AmazonAdapter.this;

        if (amazonStr.contains(",")) {
            String[] strings = amazonStr.split(",");
            mAmazonAdapter.amazonAppid = strings[0];
            mAmazonAdapter.amazonInterSlotId = strings[1];
        }

        AmazonSdkManager.getInstance().setMaxMediation(true);
        AmazonSdkManager.getInstance().initSDK(mContext,
                mAmazonAdapter.amazonAppid,new InterstitialInitListener(this, callback));
    }

    /**
     * Once init succeeds, requests a 320 by 480 DTBVideo size for the stored video slot id; init
     * failure goes to onInitFail.
     */
    static class VideoInitListener implements AppInitManager.InitListener {
        private final AmazonInitCallback callback;
        private final AmazonAdapter adapter;

        VideoInitListener(AmazonAdapter adapter, AmazonInitCallback callback) {
            this.adapter = adapter;
            this.callback = callback;
        }

        @Override
        public void onInitSucceed(Object object) {
            DTBAdRequest adLoader = new DTBAdRequest();
            adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, adapter.amazonVideoSlotId));
            adLoader.loadAd(new VideoLoadCallback(this));
        }

        @Override
        public void onInitFail(Object object) {
            callback.onInitFail("amazon init fail");
        }
    }

    /**
     * Mirrors BannerLoadCallback but reports with the video slot id.
     */
    static class VideoLoadCallback implements DTBAdCallback {
        private final VideoInitListener initListener;

        public VideoLoadCallback(VideoInitListener initListener) {
            this.initListener = initListener;
        }

        @Override
        public void onFailure(@NonNull AdError adError) {
            initListener.adapter.log(" Video passAmazonExtraParameterIntoVideo onFailure: " + adError.getMessage());
            initListener.callback.onInitComplete(initListener.adapter.amazonVideoSlotId, null, adError);
        }
        @Override
        public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
            initListener.adapter.log(" Video passAmazonExtraParameterIntoVideo onSuccess: ");
            initListener.callback.onInitComplete(initListener.adapter.amazonVideoSlotId, dtbAdResponse, null);
        }
    }
    /**
     * Same parsing as the banner path, with the second comma part stored in amazonVideoSlotId
     * before the SDK is started with a VideoInitListener.
     */
    private void passAmazonExtraParameterIntoVideo(String amazonStr,AmazonInitCallback callback) {
        AmazonAdapter mAmazonAdapter = AmazonAdapter.this;

        if (amazonStr.contains(",")) {
            String[] strings = amazonStr.split(",");
            mAmazonAdapter.amazonAppid = strings[0];
            mAmazonAdapter.amazonVideoSlotId = strings[1];
        }

        AmazonSdkManager.getInstance().setMaxMediation(true);
        AmazonSdkManager.getInstance().initSDK(mContext,
                mAmazonAdapter.amazonAppid,new VideoInitListener(this, callback));
    }

    /**
     * Entry point for MAX mediation. It does nothing without a callback and reports onInitFail for
     * a null config or an empty virId. Bidding mode reads the pPlatId 859 entry and non-bidding
     * mode the 760 entry. It then dispatches on the config's runtime type; a subtype other than
     * the three checked returns without any callback.
     */
    public void initMax(AdzConfig2 myConfig2, boolean isMaxBidding, AmazonInitCallback callback) {
        if(callback== null ) return;
        if(myConfig2 ==null ) {
            callback.onInitFail("config null");
            return;
        }
        //从接口中，获取配置amazon的数据： virid = AppId + "," + 广告id
        String amazonVirId;
        if(isMaxBidding){
            amazonVirId = getAmazonMaxBiddingVirId(myConfig2);
        } else {
            amazonVirId = getAmazonMaxVirId(myConfig2);
        }
        if(TextUtils.isEmpty(amazonVirId) ) {
            callback.onInitFail("amazon config null");
            return;
        }
        if(myConfig2 instanceof BannerConfig){
            passAmazonExtraParameterIntoBanner(amazonVirId,callback);

        } else if(myConfig2 instanceof InterstitialConfig){
            passAmazonExtraParameterIntoInter(amazonVirId,callback);
        }
        else if(myConfig2 instanceof VideoInterConfig){
            passAmazonExtraParameterIntoVideo(amazonVirId,callback);
        }
    }

    /**
     * Adds an Amazon banner extras bundle to an AdMob request builder using the config's
     * AdMob-side virId. It skips when no entry matches or the SDK is not initialized, so initAdmob
     * must have finished initializing for extras to be added. The second comma part goes into a
     * fixed 320 by 50 banner bundle registered for APSAdMobCustomBannerEvent; without a comma the
     * slot id stays empty, and the app id is only logged.
     */
    public void addAmazonBannerBundle(AdzConfig2 myConfig2, AdRequest.Builder adRequestBuilder) {

        String amazonVirId = getAmazonAdmobVirId(myConfig2);
        if(TextUtils.isEmpty(amazonVirId) ) return;

        if(!AmazonSdkManager.getInstance().isInit()) return;

        String appid = "";
        String slotUUID = "";
        if (amazonVirId.contains(",")) {
            String[] strings = amazonVirId.split(",");
            appid = strings[0];
            slotUUID = strings[1];
        }

        log(" createAdmobBannerRequest appid: " + appid + " uuid: " +slotUUID);

        Bundle bannerRequestBundle =
                DTBAdUtil.createAdMobBannerRequestBundle(slotUUID, 320, 50);
        adRequestBuilder.addCustomEventExtrasBundle(
                APSAdMobCustomBannerEvent.class, bannerRequestBundle);
    }

    /**
     * Same checks and parsing as addAmazonBannerBundle; the slot id goes into an interstitial
     * bundle registered for APSAdMobCustomInterstitialEvent.
     */
    public void addAmazonInterBundle(AdzConfig2 myConfig2, AdRequest.Builder adRequestBuilder) {

        String amazonVirId = getAmazonAdmobVirId(myConfig2);
        if(TextUtils.isEmpty(amazonVirId) ) return;

        if(!AmazonSdkManager.getInstance().isInit()) return;
        String appid = "";
        String slotUUID = "";
        if (amazonVirId.contains(",")) {
            String[] strings = amazonVirId.split(",");
            appid = strings[0];
            slotUUID = strings[1];
        }

        log(" createAdmobInterRequest appid: " + appid + " uuid: " +slotUUID);
        Bundle adRequestBundle =
                DTBAdUtil.createAdMobInterstitialRequestBundle(slotUUID);
        adRequestBuilder.addCustomEventExtrasBundle(
                APSAdMobCustomInterstitialEvent.class, adRequestBundle);

    }

    final void log(String msg){
    }

    /**
     * Receives the MAX-path result. onInitComplete carries the slot id with either a response or
     * an error, the other being null. onInitFail carries a short reason when the config is null,
     * the virId is empty or SDK init fails.
     */
    public interface AmazonInitCallback {

        public void onInitComplete(String uuid, DTBAdResponse response, AdError error);

        public void onInitFail(String msg);
    }

}
