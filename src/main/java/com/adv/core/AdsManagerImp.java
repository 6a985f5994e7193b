/*
 * Routes the game's ad requests to AdsFacade and turns the facade's ad callbacks into game and
 * welcome-stage notifications. Startup runs in order: initAds loads the config and the SDKs once,
 * then startRquestAds, on the main thread and once per game activity, initialises and loads the
 * formats the rules allow. An activity that asks before the config is loaded is parked in
 * mPendingContext, and initAds requests it afterwards. Show calls check AdsRulesController first,
 * then the facade's readiness and show gates, and use the activity held in mContext. The callbacks
 * keep the showing flags and report each close to the facade.
 */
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
import android.view.ViewGroup;

import com.common.route.WelcomeActRoute;
import com.common.route.ads.AdsManagerProvider;
import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import ads.listener.AdCallback2;
import ads.config2.AdType;
import ads.listener.AdListener3;
import ads.listener.SplashAdListener;
import ads.listener.VideoAdCallback;
import ads2.AdsFacade;
import app.ads2.AdsRulesController;
import app.callback.GameCallback;

/**
 * The ads module behind the route AdsManagerProvider (registered by UserApp): the game's ad calls
 * go to AdsFacade, which runs the configured mediation (own waterfall, AdMob or MAX), within the
 * rules of AdsRulesController (remove-ads state, formats switched off, no-ads days) and of
 * AdsShowGate (gaps and caps per format; each close is recorded there). Results go back to the
 * game through GameCallback: onRewardState(1) when a video's reward is earned (before its close),
 * onAdClosed(adzType) when a full-screen ad closes (AdType: 1 interstitial, 2 splash, 4 video),
 * onBannerEvent(height in px) when a banner shows and onBannerEvent(0) when it closes.
 * The game picks the video by id: VIDEO_ID_INSERT (the test panel's "insertvideo") is the insert
 * video, VIDEO_ID_CUSTOM the custom video, any other id the rewarded video.
 */
public class AdsManagerImp implements AdsManagerProvider {

    private static final String TAG = "AdsManagerImp";

    /**
     * Any id other than these two selects the rewarded video; playVideoStatic uses 0 for it, and
     * the rewarded video callback is built with 0.
     */
    public static final int VIDEO_ID_INSERT = 100;
    public static final int VIDEO_ID_CUSTOM = 101;

    private Application mApplication;
    /**
     * The current game activity: set by startRquestAds and cleared by onGameActDestroy. While it
     * is null, showInterstitialResult returns false and onPause and onResume do nothing.
     */
    private Context mContext;
    /**
     * Guarded by this: an activity that called startRquestAds before initAds finished. initAds
     * takes it and clears it in the same lock, so it is requested once.
     */
    private Context mPendingContext;
    /**
     * Set by the first initAds call and cleared only by onDestory; until then startRquestAds parks
     * its activity and willInitSplash does nothing.
     */
    private boolean mConfigInited;
    /**
     * The online config sync starts once and is not restarted by a new activity; only onDestory
     * clears this.
     */
    private boolean mNetSyncStarted;
    /**
     * One format setup per game activity: cleared by onGameActDestroy and onDestory so the next
     * activity initialises and loads again.
     */
    private boolean mAdsRequested;
    /**
     * Set when the interstitial shows and cleared on its close or on a load failure;
     * interstitialIsShow returns it.
     */
    private boolean mInterstitialShowing;
    /**
     * Shared by all three video kinds: true from any start until that kind closes or fails to
     * load; isShowVideo returns it.
     */
    private boolean mVideoShowing;
    /**
     * Set by a pause that had an activity; onResume shows the hot splash only when this is set and
     * then clears it, so a resume with no pause before it shows nothing.
     */
    private boolean mPaused;
    /**
     * Where and play mode of the last shown interstitial, captured by showInterstitialResult so
     * the close is recorded for the same placement.
     */
    private String mInterstitialWhere = "";
    private String mInterstitialPlay = "0";
    /**
     * The view type of the last banner actually requested in showBanner; values of 100 or more
     * make the banner's close also call setCollaspBannerClose.
     */
    private int mBannerGravity;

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
            // The game is told the banner's height in px, read from the facade at the moment of
            // the show.
            GameCallback.getInstance().onBannerEvent(getBannerHeight());
        }

        @Override
        public void onClickAd() {
            log("banner clicked");
        }

        @Override
        public void onCloseAd() {
            log("banner closed");
            if (mBannerGravity >= 100) {
                facade().setCollaspBannerClose();
            }
            GameCallback.getInstance().onBannerEvent(0);
        }
    };

    private final AdListener3 mInterstitialCallback = new AdListener3() {
        @Override
        public void onReceiveAdSuccess() {
            log("interstitial loaded");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            // A failed load clears the flag so interstitialIsShow does not stay true.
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
            // The close is recorded with the where and play values captured when this module
            // showed the interstitial, then the game gets ADS_TYPE_INTERS.
            facade().setIntersClose(mInterstitialWhere, mInterstitialPlay);
            GameCallback.getInstance().onAdClosed(AdType.ADS_TYPE_INTERS);
        }
    };

    /**
     * The three video kinds share one factory; the id only selects which close is recorded, and id
     * 0 falls into the rewarded branch.
     */
    private final VideoAdCallback mVideoCallback = videoCallback("video", 0);
    private final VideoAdCallback mInsertVideoCallback = videoCallback("insert video", VIDEO_ID_INSERT);
    private final VideoAdCallback mCustomVideoCallback = videoCallback("custom video", VIDEO_ID_CUSTOM);

    /**
     * One callback per video kind; its close is recorded for that kind's gap.
     */
    private VideoAdCallback videoCallback(final String name, final int id) {
        return new VideoAdCallback() {
            @Override
            public void onVideoAdLoaded() {
                log(name + " loaded");
            }

            @Override
            public void onVideoAdFailedToLoad(String error) {
                mVideoShowing = false;
                log(name + " failed: " + error);
            }

            @Override
            public void onVideoStarted() {
                mVideoShowing = true;
                log(name + " started");
            }

            @Override
            public void onVideoAdClick() {
                log(name + " clicked");
            }

            @Override
            public void onVideoCompleted() {
                log(name + " completed");
            }

            @Override
            public void onVideoRewarded(String rewardType) {
                log(name + " rewarded: " + rewardType);
                GameCallback.getInstance().onRewardState(1);
            }

            @Override
            public void onVideoAdClosed() {
                mVideoShowing = false;
                log(name + " closed");
                // Each kind records its own close, so the gap of one kind is not reset by another;
                // the game always gets ADS_TYPE_VIDEO for all three.
                if (id == VIDEO_ID_INSERT) {
                    facade().setInsertVideoClose();
                } else if (id == VIDEO_ID_CUSTOM) {
                    facade().setCustomVideoClose();
                } else {
                    facade().setVideoClose();
                }
                GameCallback.getInstance().onAdClosed(AdType.ADS_TYPE_VIDEO);
            }
        };
    }

    /** The cold splash of the welcome stage: its end (close or failure) ends the splash task. */
    private final SplashAdListener mSplashCallback = new SplashAdListener() {
        @Override
        public void onReceiveAdSuccess() {
            log("splash loaded");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            log("splash failed: " + error);
            // A failed load ends the welcome stage's splash task as failed, so the welcome stage
            // moves on.
            WelcomeActRoute.getInstance().notifySplashTaskFail();
        }

        @Override
        public void onShowAd() {
            log("splash shown");
            // the splash is up: the welcome stage waits for its close instead of its timer
            WelcomeActRoute.getInstance().stopWelcomeActTimer();
        }

        @Override
        public void onClickAd() {
            log("splash clicked");
            WelcomeActRoute.getInstance().notifySplashClick();
        }

        @Override
        public void onCloseAd() {
            log("splash closed");
            // Only the close ends the splash task as a success; a click only notifies the welcome
            // stage.
            WelcomeActRoute.getInstance().notifySplashTaskSuccess();
        }
    };

    /** The hot splash, shown when the game comes back from the background. */
    private final SplashAdListener mHotSplashCallback = new SplashAdListener() {
        @Override
        public void onReceiveAdSuccess() {
            log("hot splash loaded");
        }

        @Override
        public void onReceiveAdFailed(String error) {
            log("hot splash failed: " + error);
        }

        @Override
        public void onShowAd() {
            log("hot splash shown");
        }

        @Override
        public void onClickAd() {
            log("hot splash clicked");
        }

        @Override
        public void onCloseAd() {
            log("hot splash closed");
            // After onGameActDestroy there is no activity to remove the hot splash from, so the
            // removal is skipped, but the game is still told of the close.
            if (mContext != null) {
                facade().removeHotSplash(mContext);
            }
            GameCallback.getInstance().onAdClosed(AdType.ADS_TYPE_SPLASH);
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
        // Kept even on repeated calls, which initAds(Context) and initAdsAfterColdLaunch make for
        // every activity.
        mApplication = application;
        // Config and SDK start run once per module lifetime; a later call only updates
        // mApplication.
        if (mConfigInited) {
            return;
        }
        // Set before the pending activity is read, so a startRquestAds arriving from this point on
        // proceeds instead of parking its activity.
        mConfigInited = true;
        AdsRulesController.saveInitTime(application);
        facade().initConfig(application);
        facade().initSplashSdk(application);
        facade().initAdsSdk(application);
        facade().isInitApplication = true;
        Context pending;
        // The pending activity is read and cleared under the lock that startRquestAds uses to park
        // it; the request itself runs outside the lock.
        synchronized (this) {
            pending = mPendingContext;
            mPendingContext = null;
        }
        if (pending != null) {
            startRquestAds(pending);
        }
    }

    @Override
    public void initAds(Context context) {
        if (context == null) {
            return;
        }
        // Any context is reduced to its application for the one-time init; only an activity also
        // starts the ad requests.
        initAds((Application) context.getApplicationContext());
        if (context instanceof Activity) {
            startRquestAds(context);
        }
    }

    @Override
    public void initAdsAfterColdLaunch(Context context) {
        // Unlike initAds(Context), this only initialises and never starts the ad requests.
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
        // Formats need an activity, so other contexts are ignored without being parked.
        if (!(context instanceof Activity)) {
            return;
        }
        // The managers bind their handlers and views to the calling thread: launch tasks call in
        // from a worker thread, so the requests move to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The same context is posted back to this method, which then runs the rest on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> startRquestAds(context));
            return;
        }
        // The game activity may ask before the launch task has loaded the config: it starts then.
        synchronized (this) {
            if (!mConfigInited) {
                mPendingContext = context;
                return;
            }
        }
        // mContext follows the latest activity even when formats are already set up; they are set
        // up again only after mAdsRequested is cleared.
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
        // Formats switched off by the rules are not initialised; the loads further down are called
        // for every format regardless.
        if (!AdsRulesController.isNoBanner()) {
            facade.initBanner(context, mBannerCallback);
        }
        if (!AdsRulesController.isNoInterstitial()) {
            facade.initInterstitial(context, mInterstitialCallback);
        }
        if (AdsRulesController.isAllowShowVideo()) {
            facade.initVideo(context, mVideoCallback);
            facade.initInsertVideo(context, mInsertVideoCallback);
            facade.initCustomVideo(context, mCustomVideoCallback);
        }
        if (facade.hasHotSplash()) {
            facade.initAndLoadHotSplash(context, mHotSplashCallback);
        }
        facade.loadAdsFirstinit();
        facade.loadBanner();
        facade.loadInterstitial();
        facade.loadVideo();
        facade.loadInsertVideo();
        // with customReqTiming 1 the game asks for the custom video itself (requestVideo)
        if (!facade.isGameReqCustomVideo()) {
            facade.loadCustomVideo();
        }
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
        // A video that is not ready is only requested; the show is not retried, so the game must
        // call again. Example: showVideo(101, "shop") with no custom video loaded calls
        // loadCustomVideo and returns.
        if (!isVideoReady(id)) {
            requestVideo(id);
            return;
        }
        AdsFacade facade = facade();
        if (id == VIDEO_ID_INSERT) {
            // The facade's show gate decides; when it refuses, nothing is requested and nothing is
            // shown. The placement is recorded before the show.
            if (facade.canShowInsertVideo(mContext)) {
                facade.setInsertVideoRequest(position);
                facade.showInsertVideo(position);
            }
        } else if (id == VIDEO_ID_CUSTOM) {
            if (facade.canShowCustomVideo(mContext)) {
                facade.setCustomVideoRequest(position);
                facade.showCustomVideo(position);
            }
        } else if (facade.canShowVideo(mContext)) {
            facade.setVideoRequest(position);
            facade.showVideo(position);
        }
    }

    @Override
    public void requestVideo(int id) {
        // The same id mapping as showVideo: 100 insert, 101 custom, any other id the rewarded
        // video.
        if (id == VIDEO_ID_INSERT) {
            facade().loadInsertVideo();
        } else if (id == VIDEO_ID_CUSTOM) {
            facade().loadCustomVideo();
        } else {
            facade().loadVideo();
        }
    }

    @Override
    public void trackVideo(int id, String position) {
        // Records the placement for a video of the given kind without showing it.
        if (id == VIDEO_ID_INSERT) {
            facade().setInsertVideoRequest(position);
        } else if (id == VIDEO_ID_CUSTOM) {
            facade().setCustomVideoRequest(position);
        } else {
            facade().setVideoRequest(position);
        }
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
        // The rules come first, then the facade's own check for this view type; mBannerGravity
        // changes only when a banner is actually requested.
        if (AdsRulesController.isNoBanner() || !facade().canShowBanner(BannerViewType)) {
            return;
        }
        mBannerGravity = BannerViewType;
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
        // The remove-ads and format rules are checked before the facade is asked.
        return !AdsRulesController.isNoInterstitial() && facade().isInterstitialReady(jsonIdInfo, interstitial_viewName);
    }

    @Override
    public boolean interstitialIsShow() {
        return mInterstitialShowing;
    }

    @Override
    public void showInterstitial(String jsonIdInfo, String interstitial_viewName, String show_play) {
        // The game is not told whether an interstitial showed; use showInterstitialResult for
        // that.
        showInterstitialResult(jsonIdInfo, interstitial_viewName, show_play);
    }

    /**
     * show_play "1" is the game-play interstitial; anything else the normal one.
     */
    @Override
    public boolean showInterstitialResult(String jsonIdInfo, String interstitial_viewName, String show_play) {
        // Only the exact string "1" is the game-play interstitial; null, "0" or any other value is
        // the normal one, and only the game-play one is also subject to isNoPlayInterstitial.
        boolean gamePlay = "1".equals(show_play);
        if (mContext == null || AdsRulesController.isNoInterstitial()
                || (gamePlay && AdsRulesController.isNoPlayInterstitial())) {
            return false;
        }
        AdsFacade facade = facade();
        // An ad that is not ready or refused by the show gate triggers a load for the next call
        // and a false result.
        if (!facade.isInterstitialReady(jsonIdInfo, show_play)
                || !facade.canShowIntertitial(mContext, jsonIdInfo, show_play)) {
            facade.loadInterstitial();
            return false;
        }
        // Captured before the show so the interstitial close callback records the close for this
        // placement and mode.
        mInterstitialWhere = jsonIdInfo;
        mInterstitialPlay = show_play;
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

    /**
     * The welcome stage's splash task: the cold splash is loaded and shown over the welcome
     * activity; its close or failure ends the task. Before the ads are initialised (no consent
     * yet) the welcome timer ends it.
     */
    @Override
    public void willInitSplash(Context context) {
        // Without config or an activity the method returns silently; the welcome timer then ends
        // the task.
        if (!mConfigInited || !(context instanceof Activity)) {
            return;
        }
        AdsFacade facade = facade();
        // When the splash may not show, the task fails at once so the welcome stage need not wait
        // for its timer.
        if (!facade.canShowSplash("")) {
            WelcomeActRoute.getInstance().notifySplashTaskFail();
            return;
        }
        // The cold splash is attached to the activity's content view.
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        facade.loadAndShowSplash(root, context, mSplashCallback);
    }

    @Override
    public void onDestroySplash(Context context) {
        facade().onDestroySplash(context);
    }

    @Override
    public void onDestory() {
        // All three flags are cleared, so the next initAds and startRquestAds run their full setup
        // again.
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
        // The rules are checked before the facade's readiness, so a video switched off never
        // counts as ready.
        return AdsRulesController.isAllowShowVideo() && facade().isVideoReady();
    }

    @Override
    public boolean isVideoReady(int id) {
        if (id == VIDEO_ID_INSERT) {
            return AdsRulesController.isAllowShowVideo() && facade().isInsertVideoReady();
        } else if (id == VIDEO_ID_CUSTOM) {
            return AdsRulesController.isAllowShowVideo() && facade().isCustomVideoReady();
        }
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
        // The offer wall is not supported, so it always gives false; otherwise the rewarded video
        // (id 0) is shown when ready.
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
            // Only a pause with an activity arms the hot splash for the next resume.
            mPaused = true;
            facade().pause(mContext);
        }
    }

    /**
     * Back from the background (a pause came first), the hot splash is shown when its gaps allow.
     */
    @Override
    public void onResume() {
        if (mContext != null) {
            AdsFacade facade = facade();
            facade.resume(mContext);
            // The hot splash needs a preceding pause, a configured hot splash and the "home" gate;
            // mPaused is then cleared whether or not it showed.
            if (mPaused && facade.hasHotSplash() && facade.canShowSplash("home")) {
                facade.ShowHotSplash(mContext, mHotSplashCallback);
            }
            mPaused = false;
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
            // The facade is stopped with the outgoing activity before the reference is dropped.
            facade().stop(mContext);
        }
        mContext = null;
        // Cleared so the next game activity's startRquestAds sets the formats up again.
        mAdsRequested = false;
    }

    @Override
    public void setRemoveAds() {
        AdsRulesController.setRemoveAds();
        // The banner is hidden at once; setRestoreAds does not show it again, so the game must
        // call showBanner.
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
        // The height in px that onBannerEvent also reports when a banner shows.
        return facade().getBannerHeight();
    }
}
