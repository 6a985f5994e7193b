/*
 * Declares the whole ad API as one abstract type: splash and hot splash, banner and collasp
 * banner, interstitial and game-play interstitial, three video slots, and lifecycle, back-press
 * and report hooks. Most methods are empty or return false, so a subclass overrides only the slots
 * it supports. A concrete subclass must implement the abstract banner, interstitial and video
 * calls, plus back press, configuration change, pause, resume and stop. AdsSdkManager follows an
 * init, load, ready-check, show order for each slot.
 */
package ads;

import app.ads.AppUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import java.util.Map;

import app.core.AppHelper;

import ads.config.VideoInterConfig;
import ads.config.InterstitialConfig;
import ads.config.SplashConfig;
import ads.config.BannerConfig;
import ads.config.AdzConfig2;

import ads.listener.VideoAdCallback;
import ads.listener.AdListener3;
import ads.listener.AdCallback2;
import ads.listener.SplashAdListener;

public abstract class AdsSdkBase {

    /**
     * Static methods are not overridden, so a call written as AdsSdkBase.getInstance() always
     * returns null. AdsSdkManager declares its own getInstance, which hides this one and returns
     * the singleton.
     */
    public static AdsSdkBase getInstance() {
        return null;
    }

    /**
     * No-op by default; the manager overrides this pair to pause and resume its splash ad.
     */
    public void StarActPause(){

    }

    public void StarActResume(){

    }

    public abstract void hiddenBanner();

    public void initAdsSdk(Application application) {
    }

    public void initAndLoadHotSplash(ViewGroup viewGroup, SplashConfig splashConfig, Context context, SplashAdListener splashAdListener) {

    }

    public abstract void initBanner(BannerConfig bannerConfig, Context context, AdCallback2 listener);

    public void initCollaspBanner(BannerConfig bannerConfig, Context context, AdCallback2 listener) {
    }

    public void initCustomVideo(VideoInterConfig videoInterConfig, Context context, VideoAdCallback adCallback) {
    }

    public void initGamePlayInterstitial(InterstitialConfig interstitialConfig, Context context, AdListener3 aDListener3) {
    }

    public void initInGameFirstSceneLoadEnd(Context context) {
    }

    public void initInsertVideo(VideoInterConfig videoInterConfig, Context context, VideoAdCallback aDCallback) {
    }

    public abstract void initInterstitial(InterstitialConfig interstitialConfig, Context context, AdListener3 listener);

    public void initSplash(ViewGroup viewGroup, SplashConfig splashConfig, Context context, SplashAdListener splashAdListener) {
    }

    public void initSplashSdk(Application application) {

    }

    public abstract void initVideo(VideoInterConfig videoInterConfig, Context context, VideoAdCallback listener);

    /**
     * Ready checks default to false, so a subclass that never builds a slot reports it as
     * unavailable.
     */
    public boolean isCustomVideoReady() {
        return false;
    }

    public boolean isGamePlayInterstitialReady(String jsonIdInfo) {
        return false;
    }

    public boolean isInsertVideoReady() {
        return false;
    }

    public abstract boolean isInterstitialReady(String jsonIdInfo);

    public abstract boolean isVideoReady();

    public void loadAdsFirstinit() {
    }

    public void loadBanner() {
    }

    public void loadCollaspBanner() {
    }

    public void loadCustomVideo() {
    }

    public void loadGamePlayInterstitial() {
    }


    public void loadInsertVideo() {
    }

    public abstract void loadInterstitial();

    public abstract void loadVideo();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract boolean onBackPressed();

    public abstract void onConfigurationChanged(Context context, Configuration configuration);

    public void onDestroy() {

    }

    public void openTestMode() {

    }

    public abstract void pause(Context context);

    public void reSetConfig(Map<String, AdzConfig2> map) {
    }

    public void removeSplash(Context context) {
    }

    public void reportCustomVideoBack() {
    }

    public void reportCustomVideoClick() {
    }

    public void reportCustomVideoRequest() {
    }

    public void reportInsertVideoBack() {
    }

    public void reportInsertVideoBack(String str) {
    }

    public void reportInsertVideoClick() {
    }

    public void reportInsertVideoClick(String str) {
    }

    public void reportInsertVideoRequest() {
    }

    public void reportInsertVideoRequest(String str) {
    }

    public void reportVideoBack() {
    }

    public void reportVideoBack(String str) {
    }

    public void reportVideoClick() {
    }

    public void reportVideoClick(String str) {
    }

    public void reportVideoRequest() {
    }

    public void reportVideoRequest(String str) {
    }

    public abstract void resume(Context context);

    public void setBannerDstY(int bannerDstY) {
    }


    /**
     * This is the only method here with real work. It returns what AppUtils.dpToPx gives for a
     * fixed 50 dp using the shared AppHelper context, so that context must be set before the first
     * call.
     */
    public int getBannerHeight(){
        return AppUtils.dpToPx(AppHelper.getInstance().context , 50.0F);
    }

    public abstract void showBanner(int position);

    public abstract void showBanner(int position, boolean isHighMemorySDK);

    /**
     * The offset variant is not abstract, so a subclass that ignores offsets inherits this no-op.
     */
    public void showBanner(int position, boolean isHighMemorySDK, int offset) {
    }


    public void startRquestAds( Context context){

    }

    public void showCustomVideo() {
    }

    public void showGamePlayInterstitial(String jsonIdInfo) {
    }

    /**
     * The default reports that no hot splash was shown.
     */
    public boolean showHotSplash() {
        return false;
    }

    public void showInsertVideo() {
    }

    public void showInsertVideo(String str) {
    }


    public abstract void showInterstitial(String jsonIdInfo);

    public void showSplash() {
    }

    public abstract void showVideo(String position);

    public abstract void stop(Context context);

}
