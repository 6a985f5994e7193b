/*
 * Wraps an ads provider that is looked up once through the router and shared by all callers.
 * Nearly every method forwards to that provider when it exists. Otherwise it does nothing or
 * returns a neutral value: false, 0 or 0.0f. A few methods fall back differently: the splash is
 * reported done, a feed request is reported failed, the banner height defaults to 50dp, and an
 * interstitial counts as shown. All methods are instance methods, so callers go through
 * getInstance, whose first call performs the provider lookup.
 */
package com.common.common.helper;

import app.ads.AppUtils;
import app.ads.NotchHelper;

import app.core.AppHelper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.common.route.WelcomeActRoute;
import com.common.route.ads.AdsManagerProvider;
import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import router.core.RouterManager;

public class AdsManagerHelper {

    /**
     * volatile pairs with the double-checked lock in getInstance, so another thread never sees a
     * reference to a partly built instance.
     */
    private static volatile AdsManagerHelper mInstance = null;

    /**
     * Static, but written only by the private constructor, which runs once. If the router has no
     * AdsManagerProvider route it stays null, and every method below takes its fallback branch.
     */
    private static AdsManagerProvider feedProvider;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops a thread
     * that waited on the lock from building a second instance, which would repeat the router
     * lookup.
     */
    public static AdsManagerHelper getInstance(){
        if (mInstance == null){
            synchronized (AdsManagerHelper.class){
                if (mInstance == null){
                    mInstance = new AdsManagerHelper();
                }
            }
        }
        return mInstance;
    }

    private AdsManagerHelper(){
        // The lookup is never retried, so a provider route registered after the first getInstance
        // call is never picked up.
        feedProvider = RouterManager.getInstance().getSingleRoute(AdsManagerProvider.class);
    }

    /**
     * initAds has two overloads, taking a Context here and an Application further down. Which
     * provider overload runs depends on the declared argument type at the call site.
     */
    public void initAds(Context context) {
        if (feedProvider != null){
            feedProvider.initAds(context);
        }
    }

    public void initInGameFirstSceneLoadEnd(Context context){
        if (feedProvider != null){
            feedProvider.initInGameFirstSceneLoadEnd(context);
        }
    }


    public void initAdsAfterColdLaunch(Context context){
        if (feedProvider != null){
            feedProvider.initAdsAfterColdLaunch(context);
        }
    }


    public void onTrimMemory(int level) {
        if (feedProvider != null){
            feedProvider.onTrimMemory(level);
        }
    }


    /**
     * Returns false whether or not a provider exists; the provider is never consulted.
     */
    public boolean isAdAZTestStatic() {
        return false;
    }

    public void initAdsInAllProcess(Application application) {
        if (feedProvider != null){
            feedProvider.initAdsInAllProcess(application);
        }
    }

    public int getRemoveAdsState() {
        // With no provider this reports state 0. Callers should treat 0 as the default, meaning
        // nothing has been removed.
        return (feedProvider != null) ? feedProvider.getRemoveAdsState() : 0;
    }

    public boolean isOpenRemoveAds() {
        return (feedProvider != null) && feedProvider.isOpenRemoveAds();
    }
    public boolean isShowVideo() {
        return (feedProvider != null) && feedProvider.isShowVideo();
    }

    public void requestVideoAds() {
        if (feedProvider != null){
            feedProvider.requestVideoAds();
        }
    }

    public boolean isVideoReady(){
        return (feedProvider != null) && feedProvider.isVideoReady();
    }

    public void setRemoveAds() {
        if (feedProvider != null){
            feedProvider.setRemoveAds();
        }
    }

    public void setRestoreAds() {
        if (feedProvider != null){
            feedProvider.setRestoreAds();
        }
    }

    public boolean canShowNative(Context context) {
        return (feedProvider != null) && feedProvider.canShowNative(context);
    }

    public void onEnterGame(String scene) {
        if (feedProvider != null){
            feedProvider.onEnterGame(scene);
        }
    }

    public boolean isShowGameAdsBtn() {
        return (feedProvider != null) && feedProvider.isShowGameAdsBtn();
    }

    /**
     * Both branches lead to the splash step finishing.
     */
    public void willInitSplash(Context context) {
        if (feedProvider != null) {
            feedProvider.willInitSplash(context);
        }else {
            // With no provider to run a splash ad, success is reported at once so the welcome flow
            // does not wait for a splash that never comes.
            WelcomeActRoute.getInstance().notifySplashTaskSuccess();
        }
    }

    public boolean interstitialIsReady(String sceneId, String from) {
        return (feedProvider != null) && feedProvider.interstitialIsReady(sceneId, from);
    }

    public void showVideo(int screenDir,String from){
        if (feedProvider != null){
            feedProvider.showVideo(screenDir,from);
        }
    }

    public boolean interstitialIsShow() {
        return (feedProvider != null) && feedProvider.interstitialIsShow();
    }

    public void showInterstitial(String sceneId, String from,String LevelStr) {
        if (feedProvider != null){
            feedProvider.showInterstitial(sceneId,from,LevelStr);
        }
    }


    public void willShowInterstitial() {
        if (feedProvider != null){
            feedProvider.willShowInterstitial();
        }
    }

    /**
     * This overload takes a video orientation; the no-argument isVideoReady above forwards without
     * one.
     */
    public boolean isVideoReady(int videoOrientation){
        return (feedProvider != null) && feedProvider.isVideoReady(videoOrientation);
    }

    public void requestVideo(int videoOrientation){
        if (feedProvider != null){
            feedProvider.requestVideo(videoOrientation);
        }
    }


    public boolean isNoInterstitial(){
        return (feedProvider != null) && feedProvider.isNoInterstitial();
    }

    public boolean isNoPlayInterstitial(){
        return (feedProvider != null) && feedProvider.isNoPlayInterstitial();

    }


    /**
     * The callback is used here only on the fallback path; with a provider, reporting success or
     * failure is up to the provider.
     */
    public void requestFeedAds(Context context, String adid, int count, AdsFeedCallback callback ){
        if (feedProvider != null){
            feedProvider.requestFeedAds(context,adid,count,callback);
        }else{
            // Reached only without a provider. It fails at once with a fixed message and code -1.
            // A null callback throws NullPointerException here.
            callback.onRequestFeedAdFail("没有信息流",-1);
        }
    }

    public void trackFeedAds(FeedAdsInfo.TrackType type, int position, View view ){
        if (feedProvider != null){
            feedProvider.trackFeedAds(type,position,view);
        }
    }

    public void closeInterstitial() {
        if (feedProvider != null){
            feedProvider.closeInterstitial();
        }
    }

    /**
     * Forwards the destroy event only; this singleton and its provider reference stay alive for
     * later calls.
     */
    public void onDestory() {
        if (feedProvider != null){
            feedProvider.onDestory();
        }
    }


    public void startRquestAds(Context mActivity) {
        if (feedProvider != null){
            feedProvider.startRquestAds(mActivity);
        }
    }

    public int getDrawVideoButtonStatus() {
        // 0 when no provider exists, the same neutral value as the other int getters.
        return (feedProvider != null) ? feedProvider.getDrawVideoButtonStatus() : 0;
    }


    public void setRemoveVideoAds(){
        if (feedProvider != null){
            feedProvider.setRemoveVideoAds();
        }
    }
    public void setRestoreVideoAds(){
        if (feedProvider != null){
            feedProvider.setRestoreVideoAds();
        }
    }

    /**
     * Lifecycle events such as onResume, onPause and onActivityResult are passed through unchanged
     * and are dropped silently without a provider.
     */
    public void onResume(){
        if (feedProvider != null){
            feedProvider.onResume();
        }
    }

    public void showDrawVideo(){
        if (feedProvider != null){
            feedProvider.showDrawVideo();
        }
    }

    public void onGameActDestroy() {
        if (feedProvider != null){
            feedProvider.onGameActDestroy();
        }
    }

    public void onDestroySplash(Context context) {
        if (feedProvider != null){
            feedProvider.onDestroySplash(context);
        }
    }

    public void onPause() {
        if (feedProvider != null){
            feedProvider.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (feedProvider != null){
            feedProvider.onActivityResult(requestCode,resultCode,data);
        }
    }

    public boolean isOpenRemoveVideosAds() {
        return (feedProvider != null) && feedProvider.isOpenRemoveVideoAds();
    }

    public void showMiniGame(){
        if (feedProvider != null){
            feedProvider.showMiniGame();
        }
    }

    public void setBannerDstY(int dstY){
        if (feedProvider != null){
            feedProvider.setBannerDstY(dstY);
        }
    }

    public boolean isAllowShowVideo() {
        return (feedProvider != null) && feedProvider.isAllowShowVideo();
    }

    public int getRemoveVideoAds() {
        // Without a provider, video-ad removal also reads as 0, matching getRemoveAdsState.
        return (feedProvider != null) ? feedProvider.getRemoveVideoAds() :0;
    }

    public void StarActResume(){
        if (feedProvider != null){
            feedProvider.StarActResume();
        }
    }

    public void StarActPause(){
        if (feedProvider != null){
            feedProvider.StarActPause();
        }
    }
    public void initAds(Application application){
        if (feedProvider != null){
            feedProvider.initAds(application);
        }
    }

    /**
     * With a provider, its value is returned as is. Otherwise the height is a 50dp default
     * converted to pixels, for example 150 on a screen where 50dp is 150px.
     */
    public int getBannerHeight() {
        if (feedProvider != null){
            return feedProvider.getBannerHeight();
        }else{
            // Without an app context no pixel conversion is possible, so the height is 0.
            if (AppHelper.getInstance().context == null) {
                return 0;
            }
            return AppUtils.dpToPx(AppHelper.getInstance().context, 50.0f);
        }
    }

    /**
     * Returns the banner's share of the screen height. For example, a 150px banner on a 2400px
     * screen gives 0.0625. In display mode 2 the notch height is added first, so an 80px notch
     * gives 230/2400 ≈ 0.0958.
     */
    public float getBannerSizeScale(int displayMode) {
        // Checked before getBannerHeight and the screen-height lookup, both of which need the
        // context on this path.
        if (AppHelper.getInstance().context == null) {
            return 0.0f;
        }
        int bannerHeight = getBannerHeight();
        int screenHeight = AppUtils.getScreenHeight(AppHelper.getInstance().context);
        if (displayMode == 2) {
            // Only display mode 2 adds the notch. Any other mode value uses the banner height
            // alone.
            bannerHeight += NotchHelper.getInstance(AppHelper.getInstance().context).getNotchHeight();
        }
        // The float cast prevents integer division, which would truncate every ratio below 1 to 0.
        // A screen height of 0 gives Infinity or NaN rather than an exception.
        return bannerHeight / (float) screenHeight;
    }

    public void onConfigurationChanged(Context context, Configuration configuration) {
        if (feedProvider != null){
            feedProvider.onConfigurationChanged(context,configuration);
        }
    }

    public void showBanner(int screenDir, boolean currend) {
        // currend is passed to the provider unchanged; this class does not read it.
        if (feedProvider != null){
            feedProvider.showBanner(screenDir,currend);
        }
    }

    public void hideBanner() {
        if (feedProvider != null){
            feedProvider.hideBanner();
        }
    }


    public void exitInterstitial() {
        if (feedProvider != null){
            feedProvider.exitInterstitial();
        }
    }

    /**
     * Offer-wall requests, display and tracking are all keyed by the same pointType string, which
     * is forwarded untouched.
     */
    public void requestOfferWallAds(String pointType) {
        if (feedProvider != null){
            feedProvider.requestOfferWallAds(pointType);
        }

    }

    public void showOfferWallAdsPage(String pointType) {
        if (feedProvider != null){
            feedProvider.showOfferWallAdsPage(pointType);
        }
    }

    public boolean offWallAdsIsReady(String pointType) {
       return (feedProvider != null) && feedProvider.offWallAdsIsReady(pointType);
    }

    public boolean isSupportOfferWallAds() {
        return (feedProvider != null) && feedProvider.isSupportOfferWallAds();
    }

    public boolean playVideoStatic(boolean isOfferWall, String position){
        // False without a provider, so callers see the video as not played.
        return (feedProvider != null) && feedProvider.playVideoStatic(isOfferWall,position);
    }

    public void trackVideo(int screenDir,String from){
        if (feedProvider != null){
            feedProvider.trackVideo(screenDir,from);
        }
    }

    // Without a provider the interstitial is treated as shown
    public boolean showInterstitialResult(String SceneId, String from,String countLevel){
        // When a provider exists, its own result decides the outcome.
        return (feedProvider == null) || feedProvider.showInterstitialResult(SceneId,from,countLevel);
    }
    /**
     * Forwards the point type and index; nothing is recorded without a provider.
     */
    public void trackOfferWallAds(String pointType,int index){
        if (feedProvider != null){
            feedProvider.trackOfferWallAds(pointType,index);
        }
    }

}
