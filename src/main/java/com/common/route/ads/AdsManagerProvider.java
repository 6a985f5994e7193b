/*
 * Declares the advertising contract a provider must implement. Initialization is split across
 * application, all-process, splash, cold-launch and first-scene stages. Banner, interstitial,
 * rewarded video, draw video, native feed and offer-wall calls come with readiness queries.
 * Lifecycle hooks cover pause, resume, configuration change, memory trimming and destruction.
 * Remove-ads switches come in set and restore pairs for all ads and for video ads, alongside
 * banner layout values.
 */
package com.common.route.ads;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import router.provider.AdPlatformBase;

public interface AdsManagerProvider extends AdPlatformBase {

    //ads begin
    void initAds(Application application);
    void initAds(Context context);

    void initAdsAfterColdLaunch(Context context);
    //Ads get status
    int getDrawVideoButtonStatus();
    boolean isAllowShowVideo();
    boolean isShowVideo();
    //native ads
    void requestFeedAds(Context context, String position, int adsCount, AdsFeedCallback callback);
    boolean canShowNative(Context context);
    void showDrawVideo();
    void trackFeedAds(FeedAdsInfo.TrackType type, int position, View nativeAdView);
    void startRquestAds(Context context);
    void onEnterGame(String viewName);
    void showVideo(int id, String position);
    void requestVideo(int id);
    void trackVideo(int id, String position);
    void StarActResume();
    void StarActPause();
    void onConfigurationChanged(Context context, Configuration newConfig);
    void willShowInterstitial();
    void showBanner(int BannerViewType , boolean bannerPosTypeTop);
    void hideBanner();
    void closeInterstitial();
    void exitInterstitial();
    /**
     * Takes the same JSON id and view-name strings as showInterstitial; showInterstitialResult
     * differs from showInterstitial only in returning a boolean.
     */
    boolean interstitialIsReady(String jsonIdInfo,String interstitial_viewName);
    boolean interstitialIsShow();
    void showInterstitial(String jsonIdInfo,String interstitial_viewName,String show_play);
    boolean showInterstitialResult(String jsonIdInfo,String interstitial_viewName,String show_play);
    boolean isNoPlayInterstitial();
    boolean isNoInterstitial();

    void willInitSplash(Context context);
    void initAdsInAllProcess(Application application);
    void onDestroySplash(Context context);
    void onDestory();
    void showMiniGame();

    //offwall
    boolean isSupportOfferWallAds();
    boolean isVideoReady();
    /**
     * Overload of isVideoReady that asks about one video id instead of video in general.
     */
    boolean isVideoReady(int id);
    boolean offWallAdsIsReady(String viewName);
    void requestVideoAds();
    void requestOfferWallAds(String viewName);
    void showOfferWallAdsPage(String viewName);
    void trackOfferWallAds(String filed, int count);
    boolean playVideoStatic(boolean isOfferWall, String position);

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onPause();
    void onResume();
    void onTrimMemory(int level);
    int getRemoveAdsState();
    boolean isOpenRemoveAds();
    boolean isOpenRemoveVideoAds();
    int getRemoveVideoAds();
    void onGameActDestroy();
    /**
     * setRemoveAds/setRestoreAds and setRemoveVideoAds/setRestoreVideoAds are switch pairs, read
     * back as ints through getRemoveAdsState and getRemoveVideoAds.
     */
    void setRemoveAds();
    void setRestoreAds();
    void setRemoveVideoAds();
    void setRestoreVideoAds();

    void initInGameFirstSceneLoadEnd(Context context);

    void setBannerDstY(int bannerDstY);

    boolean isShowGameAdsBtn();

    int getBannerHeight();
}
