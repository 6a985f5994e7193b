package com.adv.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import com.common.route.ads.AdsManagerProvider;
import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import ads.listener.AdCallback2;
import ads.listener.AdListener3;
import ads.listener.VideoAdCallback;
import ads2.AdsFacade;
import app.ads2.AdsRulesController;

/**
 * The ads module behind the route AdsManagerProvider (registered by UserApp): the game's ad calls
 * go to AdsFacade, which runs the configured mediation (own waterfall, AdMob or MAX), within the
 * rules of AdsRulesController (remove-ads state, formats switched off, no-ads days). Results come
 * back through the callbacks below.
 */
public class AdsManagerImp implements AdsManagerProvider {

    private static final String TAG = "AdsManagerImp";

    private Application mApplication;
    private Context mContext;
    private Context mPendingContext;
    private boolean mConfigInited;
    private boolean mNetSyncStarted;
    private boolean mAdsRequested;
    private boolean mInterstitialShowing;
    private boolean mVideoShowing;

    private final AdCallback2 mBannerCallback = new AdCallback2() {
        @Override
        public void onReceiveAdSuccess() {
            log("banner loaded");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            log("banner failed: " + error);
        }

        @Override
        public void onShowAd() {
            log("banner shown");
        }

        @Override
        public void onClickAd() {
            log("banner clicked");
        }

        @Override
        public void onCloseAd() {
            log("banner closed");
        }
    };

    private final AdListener3 mInterstitialCallback = new AdListener3() {
        @Override
        public void onReceiveAdSuccess() {
            log("interstitial loaded");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            mInterstitialShowing = false;
            log("interstitial failed: " + error);
        }

        @Override
        public void onShowAd() {
            mInterstitialShowing = true;
            log("interstitial shown");
        }

        @Override
        public void onClickAd() {
            log("interstitial clicked");
        }

        @Override
        public void onCloseAd() {
            mInterstitialShowing = false;
            log("interstitial closed");
        }
    };

    private final VideoAdCallback mVideoCallback = new VideoAdCallback() {
        @Override
        public void onVideoAdLoaded() {
            log("video loaded");
        }

        @Override
        public void onVideoAdFailedToLoad(String error) {
            mVideoShowing = false;
            log("video failed: " + error);
        }

        @Override
        public void onVideoStarted() {
            mVideoShowing = true;
            log("video started");
        }

        @Override
        public void onVideoAdClick() {
            log("video clicked");
        }

        @Override
        public void onVideoCompleted() {
            log("video completed");
        }

        @Override
        public void onVideoRewarded(String rewardType) {
            log("video rewarded: " + rewardType);
        }

        @Override
        public void onVideoAdClosed() {
            mVideoShowing = false;
            log("video closed");
        }
    };

    private static void log(String msg) {
        Log.d(TAG, msg);
    }

    private AdsFacade facade() {
        return AdsFacade.getInstance();
    }

    //ads begin
    @Override
    public void initAds(Application application) {
        mApplication = application;
        if (mConfigInited) {
            return;
        }
        mConfigInited = true;
        AdsRulesController.saveInitTime(application);
        facade().initConfig(application);
        facade().initSplashSdk(application);
        facade().initAdsSdk(application);
        facade().isInitApplication = true;
        if (mPendingContext != null) {
            startRquestAds(mPendingContext);
            mPendingContext = null;
        }
    }

    @Override
    public void initAds(Context context) {
        if (context == null) {
            return;
        }
        initAds((Application) context.getApplicationContext());
        if (context instanceof Activity) {
            startRquestAds(context);
        }
    }

    @Override
    public void initAdsAfterColdLaunch(Context context) {
        if (context != null) {
            initAds((Application) context.getApplicationContext());
        }
    }

    @Override
    public void initAdsInAllProcess(Application application) {
        mApplication = application;
    }

    /**
     * Once per game activity: the managers get the activity and every configured format that the
     * rules allow is created and loaded. The online config sync starts with the first activity.
     */
    @Override
    public void startRquestAds(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        // The managers bind their handlers and views to the calling thread: launch tasks call in
        // from a worker thread, so the requests move to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> startRquestAds(context));
            return;
        }
        // The game activity may ask before the launch task has loaded the config: it starts then.
        if (!mConfigInited) {
            mPendingContext = context;
            return;
        }
        mContext = context;
        if (mAdsRequested) {
            return;
        }
        mAdsRequested = true;
        AdsFacade facade = facade();
        if (!mNetSyncStarted) {
            mNetSyncStarted = true;
            facade.startSynNetConfig(context);
        }
        facade.startRquestAds(context);
        if (!AdsRulesController.isNoBanner()) {
            facade.initBanner(context, mBannerCallback);
        }
        if (!AdsRulesController.isNoInterstitial()) {
            facade.initInterstitial(context, mInterstitialCallback);
        }
        if (AdsRulesController.isAllowShowVideo()) {
            facade.initVideo(context, mVideoCallback);
        }
        facade.loadAdsFirstinit();
        facade.loadBanner();
        facade.loadInterstitial();
        facade.loadVideo();
    }

    @Override
    public int getDrawVideoButtonStatus() {
        return 0;
    }

    @Override
    public boolean isAllowShowVideo() {
        return AdsRulesController.isAllowShowVideo();
    }

    @Override
    public boolean isShowVideo() {
        return mVideoShowing;
    }

    //native ads
    @Override
    public void requestFeedAds(Context context, String position, int adsCount, AdsFeedCallback callback) {
    }

    @Override
    public boolean canShowNative(Context context) {
        return false;
    }

    @Override
    public void showDrawVideo() {
    }

    @Override
    public void trackFeedAds(FeedAdsInfo.TrackType type, int position, View nativeAdView) {
    }

    @Override
    public void onEnterGame(String viewName) {
    }

    @Override
    public void showVideo(int id, String position) {
        if (!isVideoReady(id)) {
            requestVideo(id);
            return;
        }
        facade().setVideoRequest(position);
        facade().showVideo(position);
    }

    @Override
    public void requestVideo(int id) {
        facade().loadVideo();
    }

    @Override
    public void trackVideo(int id, String position) {
        facade().setVideoRequest(position);
    }

    @Override
    public void StarActResume() {
        facade().StarActResume();
    }

    @Override
    public void StarActPause() {
        facade().StarActPause();
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        facade().onConfigurationChanged(context, newConfig);
    }

    @Override
    public void willShowInterstitial() {
    }

    @Override
    public void showBanner(int BannerViewType, boolean bannerPosTypeTop) {
        if (AdsRulesController.isNoBanner()) {
            return;
        }
        facade().showBanner(BannerViewType, bannerPosTypeTop);
    }

    @Override
    public void hideBanner() {
        facade().hiddenBanner();
    }

    @Override
    public void closeInterstitial() {
    }

    @Override
    public void exitInterstitial() {
    }

    @Override
    public boolean interstitialIsReady(String jsonIdInfo, String interstitial_viewName) {
        return !AdsRulesController.isNoInterstitial() && facade().isInterstitialReady(jsonIdInfo, interstitial_viewName);
    }

    @Override
    public boolean interstitialIsShow() {
        return mInterstitialShowing;
    }

    @Override
    public void showInterstitial(String jsonIdInfo, String interstitial_viewName, String show_play) {
        showInterstitialResult(jsonIdInfo, interstitial_viewName, show_play);
    }

    /**
     * show_play "1" is the game-play interstitial; anything else the normal one.
     */
    @Override
    public boolean showInterstitialResult(String jsonIdInfo, String interstitial_viewName, String show_play) {
        boolean gamePlay = "1".equals(show_play);
        if (mContext == null || AdsRulesController.isNoInterstitial()
                || (gamePlay && AdsRulesController.isNoPlayInterstitial())) {
            return false;
        }
        AdsFacade facade = facade();
        if (!facade.isInterstitialReady(jsonIdInfo, show_play)
                || !facade.canShowIntertitial(mContext, jsonIdInfo, show_play)) {
            facade.loadInterstitial();
            return false;
        }
        if (gamePlay) {
            facade.showGamePlayInterstitial(jsonIdInfo);
        } else {
            facade.showInterstitial(jsonIdInfo);
        }
        return true;
    }

    @Override
    public boolean isNoPlayInterstitial() {
        return AdsRulesController.isNoPlayInterstitial();
    }

    @Override
    public boolean isNoInterstitial() {
        return AdsRulesController.isNoInterstitial();
    }

    @Override
    public void willInitSplash(Context context) {
    }

    @Override
    public void onDestroySplash(Context context) {
        facade().onDestroySplash(context);
    }

    @Override
    public void onDestory() {
        facade().onDestroy();
        mAdsRequested = false;
        mNetSyncStarted = false;
        mConfigInited = false;
    }

    @Override
    public void showMiniGame() {
    }

    //offwall
    @Override
    public boolean isSupportOfferWallAds() {
        return false;
    }

    @Override
    public boolean isVideoReady() {
        return AdsRulesController.isAllowShowVideo() && facade().isVideoReady();
    }

    @Override
    public boolean isVideoReady(int id) {
        return isVideoReady();
    }

    @Override
    public boolean offWallAdsIsReady(String viewName) {
        return false;
    }

    @Override
    public void requestVideoAds() {
        facade().loadVideo();
    }

    @Override
    public void requestOfferWallAds(String viewName) {
    }

    @Override
    public void showOfferWallAdsPage(String viewName) {
    }

    @Override
    public void trackOfferWallAds(String filed, int count) {
    }

    @Override
    public boolean playVideoStatic(boolean isOfferWall, String position) {
        if (isOfferWall || !isVideoReady()) {
            return false;
        }
        showVideo(0, position);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facade().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        if (mContext != null) {
            facade().pause(mContext);
        }
    }

    @Override
    public void onResume() {
        if (mContext != null) {
            facade().resume(mContext);
        }
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public int getRemoveAdsState() {
        return AdsRulesController.getRemoveAdsState();
    }

    @Override
    public boolean isOpenRemoveAds() {
        return AdsRulesController.isOpenRemoveAds();
    }

    @Override
    public boolean isOpenRemoveVideoAds() {
        return AdsRulesController.isOpenRemoveVideoAds();
    }

    @Override
    public int getRemoveVideoAds() {
        return AdsRulesController.getRemoveVideoAdsState();
    }

    @Override
    public void onGameActDestroy() {
        if (mContext != null) {
            facade().stop(mContext);
        }
        mContext = null;
        mAdsRequested = false;
    }

    @Override
    public void setRemoveAds() {
        AdsRulesController.setRemoveAds();
        facade().hiddenBanner();
    }

    @Override
    public void setRestoreAds() {
        AdsRulesController.setRestoreAds();
    }

    @Override
    public void setRemoveVideoAds() {
        AdsRulesController.setRemoveVideoAds();
    }

    @Override
    public void setRestoreVideoAds() {
        AdsRulesController.setRestoreVideoAds();
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        facade().initInGameFirstSceneLoadEnd(context);
    }

    @Override
    public void setBannerDstY(int bannerDstY) {
        facade().setBannerDstY(bannerDstY);
    }

    @Override
    public boolean isShowGameAdsBtn() {
        return AdsRulesController.isShowGameAdsBtn();
    }

    @Override
    public int getBannerHeight() {
        return facade().getBannerHeight();
    }
}
