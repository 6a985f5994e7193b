/*
 * Routes the app's ad calls to a set of ad-network managers of type AdsSdkBase, kept in a map
 * keyed by the *_MANAGER names. initConfig has to run first, because it installs the manager and
 * adapter maps from AdsClassLoader and loads the per-slot configs into adzConfigs; before that,
 * every broadcast loop runs over an empty map. Each init method looks up a config by ad type and
 * subtype, maps the config's adzUnionType to a manager, stores that manager in a slot field and
 * hands it the config. After that, load, show and ready calls go to that slot and do nothing while
 * it is null. Lifecycle events go to every manager, showing rules go to AdsShowGate and request
 * caps go to NumLimitManager. A network config listener reloads adzConfigs and pushes the new
 * configs to every manager.
 */
package ads2;

import app.ads.PriceFormatter;
import app.ads.AppUtils;
import app.core.AppHelper;
import app.ads2.NumLimitManager;
import app.ads2.AdsShowGate;

import ads.AdsSdkBase;
import ads.adapter.DauAdsApp;
import ads.config.AdzConfig2;
import ads.config.AdzDetail;
import ads.config.BannerConfig;
import ads.config.InterstitialConfig;
import ads.config.SplashConfig;
import ads.config.VideoInterConfig;
import ads.config2.AdType;
import ads.config2.AdzConfigManager2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adv.core.AdsClassLoader;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import gson.config.bean.local.AdzTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.listener.VideoAdCallback;
import ads.listener.SplashAdListener;
import ads.listener.AdCallback2;
import ads.listener.AdListener3;

/**
 *
 * 用于 admob adv gdt max ironsource tradplus 等广告
 *
 */

public class AdsFacade {

    /**
     * Holds "1", the same literal that isInterstitialReady compares rewardPlay against to choose
     * the game-play interstitial slot.
     */
    private static final String GAME_TIME_INTERS_TYPE = "1";

    /**
     * These names are the keys of mManagerMap. getAdsManager maps each adzUnionType number to one
     * of them, and openTestMode reuses two of them.
     */
    public final static String ADV_MANAGER = "DAUAdsManagerADV";
    public final static String IRONSOURCE_MANAGER = "DAUAdsManagerIronsource";
    public final static String TRADPLUS_MANAGER = "DAUAdsManagerTradplus";
    public final static String ADMOB_MANAGER = "DAUAdsManagerAdmob";
    public final static String GDT_MANAGER = "DAUAdsManagerGDT";
    public final static String MAX_MANAGER = "DAUAdsManagerMAX";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object.
     * onDestroy sets it back to null, so the next getInstance call builds a fresh facade with
     * empty maps.
     */
    public static volatile AdsFacade instance;

    /**
     * Each slot is filled by its init method from its config's adzUnionType. A slot is left
     * unchanged when the config is missing or NumLimitManager refuses it. Load, show, ready and
     * report calls on a null slot do nothing, or return false.
     */
    public AdsSdkBase bannerManager = null;
    public AdsSdkBase interstitialManager = null;
    public AdsSdkBase splashManager = null;
    public AdsSdkBase videoManager = null;
    public AdsSdkBase gamePlayIntersManger = null;
    public AdsSdkBase insertVideoManager = null;
    public AdsSdkBase customVideoManager = null;
    public AdsSdkBase collapsibleBannerManager = null;

    public String appId;
    public String adsUpMoreDtl;
    public String cfgVer;
    public String chanl_TestAB;
    public String storeUrl;
    public String category;
    public List<AdzTag> adzTag;
    public HashMap<Integer, AdzTag> adzMap;
    /**
     * The get*Config lookups scan the values of this map. If several entries share the same type
     * and subtype, the one returned depends on HashMap iteration order.
     */
    public Map<String, AdzConfig2> adzConfigs;
    public AdzConfigManager2 dauNetConfig;
    /**
     * setBannerDstY keeps this at zero or above.
     */
    public int mBannerDstY;

    public Map<String, AdzDetail> admobChildConfigs;

    private RelativeLayout hotSplashRootView;

    public boolean fbBannerRota;
    public boolean isInitApplication = false;
    /**
     * Only loadAdsFirstinit sets this. Once it is true, every config change also reloads video and
     * interstitial ads.
     */
    private boolean isEnterGame = false;

    /**
     * Starts empty, so broadcasts made before initConfig reach no manager. initManagerClass
     * replaces the whole map; it does not merge into it.
     */
    private HashMap<String, AdsSdkBase> mManagerMap = new HashMap<>();
    private HashMap<String, List<Class<?>>> mAdapterMap = new HashMap<>();

    public AdsFacade() {
        appId = "";
        adsUpMoreDtl = "0";
        cfgVer = "";
        chanl_TestAB = "";

        storeUrl = "";
        category = "";
        adzTag = null;
        adzMap = new HashMap<>();
        adzConfigs = new HashMap<>();
        admobChildConfigs = new HashMap<>();
        fbBannerRota = true;

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AdsFacade getInstance() {
        if (instance == null) {
            synchronized (AdsFacade.class) {
                if (instance == null) {
                    instance = new AdsFacade();
                }
            }
        }
        return instance;
    }

    /**
     * This method and the broadcast methods after it call the same hook on every registered
     * manager, in HashMap order. None of them picks a network by config.
     */
    public void initSplashSdk(Application application){
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.initSplashSdk(application);
        }
    }

    public void initAdsSdk(Application application) {
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.initAdsSdk(application);
        }
    }

    public void startRquestAds(Context context) {

        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.startRquestAds(context);
        }
    }

    public void loadAdsFirstinit() {

        // Set before the loop, so a config change that arrives afterwards also reloads ads.
        isEnterGame = true;

        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.loadAdsFirstinit();
        }
    }

    public void initConfig(Application application) {

        // The manager map must be in place before any init method runs, since getAdsManager and
        // every broadcast read it.
        initManagerClass(AdsClassLoader.getManagerClass());
        initAdapterClass(AdsClassLoader.getAdapterClass());

        DauAdsApp.getInstance().getAllAppPlatId();

        // loadConfig may return null. The empty-map fallback keeps the get*Config loops from
        // dereferencing null.
        adzConfigs = AdType.getInstance().loadConfig(application);
        if (adzConfigs == null) adzConfigs = new HashMap<>();

        startSynNumUtil(application);
    }

    private void startSynNumUtil(Application application) {
        NumLimitManager.getInstance().initUtil(application);
    }

    public void startSynNetConfig(Context context) {
        // Both the Volley queue and the config manager get the application context, not the
        // calling context.
        RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        dauNetConfig = new AdzConfigManager2(context.getApplicationContext(), requestQueue);
        dauNetConfig.ReqRotaConfig();
        dauNetConfig.setConfigChangeListener(new AdzConfigManager2.ConfigChangeListener() {

            private void reSetConfig() {
                //配置同步完成后，把config分发给所有管理类
                for (AdsSdkBase adsManager : mManagerMap.values()){
                    adsManager.reSetConfig(adzConfigs);
                }
            }

            /**
             * 配置变
             */
            @Override
            public void onConfigChange() {
                // Reloads through AdType instead of taking data from the callback. Report
                // parameters are refreshed before the managers receive the new configs.
                adzConfigs = AdType.getInstance().loadConfig(context);
                ReportManager2.getInstance().setReportParams(context);

                reSetConfig();
                // 且游戏已经进入后 重新请求广告
                resetSpaceTime();
                if (isEnterGame) {
                    loadVideo();
                    loadInterstitial();
                }

            }
        });
    }

    public void stopSynNetConfig() {
    }

    public void stop(Context context) {
        stopSynNetConfig();
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.stop(context);
        }
    }

    /**
     * Returns exactly what AdsShowGate decides. Every can-show method here defers to AdsShowGate
     * in the same way.
     */
    public boolean canShowSplash(String pos){
        if (AdsShowGate.getInstance().canShowSplash(pos)) return true;
        return false;
    }

    public boolean canShowIntertitial(Context context, String pos, String gamePlay) {
        return AdsShowGate.getInstance().canShowIntertitial(context, pos, gamePlay);
    }

    public boolean canShowVideo(Context context) {
        return AdsShowGate.getInstance().canShowVideo(context);
    }

    public boolean canShowInsertVideo(Context context) {
        return AdsShowGate.getInstance().canShowInsertVideo(context);
    }

    public boolean canShowCustomVideo(Context context) {
        return AdsShowGate.getInstance().canShowCustomVideo(context);
    }

    public boolean canShowBanner(int bannerType) {
        return AdsShowGate.getInstance().canShowBanner(bannerType);
    }

    /**
     * Loads both interstitial slots. Either slot may be null if its config was absent or capped,
     * and a null slot is skipped.
     */
    public void loadInterstitial() {
        if (interstitialManager != null) {
            interstitialManager.loadInterstitial();
        }
        if (gamePlayIntersManger != null) {
            gamePlayIntersManger.loadGamePlayInterstitial();
        }
    }

    /**
     * Managers resume first, then the request counters and the show gate. pause below uses the
     * same order.
     */
    public void resume(Context context) {
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.resume(context);
        }

        NumLimitManager.getInstance().resume();
        AdsShowGate.getInstance().resume();
    }

    public void pause(Context context) {
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.pause(context);
        }

        NumLimitManager.getInstance().pause();
        AdsShowGate.getInstance().pause();
    }

    public void StarActPause() {
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.StarActPause();
        }
    }

    public void StarActResume() {
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.StarActResume();
        }
    }

    /**
     * Besides the regular splash, this also removes the hot-splash container. Through
     * onDestroySplash, it removes every decor child after the first.
     */
    public void removeSplash(Context context) {
        if (splashManager != null){
            splashManager.removeSplash(context);
        }

        removeHotSplash(context);
    }

   //Banner 提供方法

    public void initBanner(Context context, AdCallback2 adsCallback) {

        // bannerType 0 selects the normal banner and bannerType 1 below selects the collapsible
        // one, each in its own slot. Unlike the other init methods, banners are not checked
        // against NumLimitManager.
        BannerConfig bannerConfig = getBannerConfig(AdType.ADS_TYPE_BANNER, 0);

        if (bannerConfig != null) {
            AdsSdkBase adsManager =getAdsManager(bannerConfig.adzUnionType);
            // Assigned even when null, so an adzUnionType with no manager clears a banner manager
            // set by an earlier call.
            bannerManager = adsManager;
            if (adsManager != null) {
                adsManager.initBanner( bannerConfig,context, adsCallback);
            }
        }

        BannerConfig collapsibleBannerConfig = getBannerConfig(AdType.ADS_TYPE_BANNER, 1);

        if (collapsibleBannerConfig != null) {
            AdsSdkBase adsManager =getAdsManager(collapsibleBannerConfig.adzUnionType);
            collapsibleBannerManager = adsManager;
            if (adsManager != null) {
                adsManager.initCollaspBanner(collapsibleBannerConfig,context, adsCallback);
            }
        }
    }

    public void loadBanner() {
        if(bannerManager != null){
            bannerManager.loadBanner();
        }

        if(collapsibleBannerManager != null){
            collapsibleBannerManager.loadCollaspBanner();
        }
    }

    /**
     * A gravity below 100 goes to the normal banner, and 100 or more goes to the collapsible one.
     * For example, 80 reaches bannerManager and 101 reaches collapsibleBannerManager; the value is
     * passed on unchanged.
     */
    public void showBanner(int gravity) {
        if(gravity < 100){
            if(bannerManager != null){
                bannerManager.showBanner(gravity);
            }
        }else{
            if(collapsibleBannerManager != null){
                collapsibleBannerManager.showBanner(gravity);
            }
        }
    }
    /**
     * Same split at 100 as the one-argument overload.
     */
    public void showBanner(int gravity, boolean bPerviewCenter) {
        if(gravity < 100){
            if(bannerManager != null){
                bannerManager.showBanner(gravity,bPerviewCenter);
            }
        }else{
            if(collapsibleBannerManager != null){
                collapsibleBannerManager.showBanner(gravity,bPerviewCenter);
            }
        }
    }
    /**
     * Same split at 100, with the overlap value passed through.
     */
    public void showBanner(int gravity, boolean bPerviewCenter, int overlapVH) {
        if(gravity < 100){
            if(bannerManager != null){
                bannerManager.showBanner(gravity,bPerviewCenter,overlapVH);
            }
        }else{
            if(collapsibleBannerManager != null){
                collapsibleBannerManager.showBanner(gravity,bPerviewCenter,overlapVH);
            }
        }
    }


    /**
     * Hides both banners, since either slot may be showing.
     */
    public void hiddenBanner() {
        if(bannerManager != null){
            bannerManager.hiddenBanner();
        }
        if(collapsibleBannerManager != null){
            collapsibleBannerManager.hiddenBanner();
        }
    }

    /**
     * Negative or zero heights store 0. For example, -20 stores 0 and 120 stores 120.
     */
    public void setBannerDstY(int height){
        if(height > 0) {
            this.mBannerDstY = height;
        } else {
            this.mBannerDstY = 0;
        }
    }

    public void setCollaspBannerClose(){
        AdsShowGate.getInstance().setCollaspBannerClose();
    }

    /**
     * Without a banner manager, returns 50 dp converted to pixels using the context held by
     * AppHelper.
     */
    public int getBannerHeight() {
        if(bannerManager != null){
            return bannerManager.getBannerHeight();
        }
        return AppUtils.dpToPx(AppHelper.getInstance().context,50.0F);
    }

    //Insert Interscial 提供方法

    public void initInterstitial(Context context, AdListener3 adsCallback) {
        // playinters 0 is the regular interstitial and 3 is the game-play one. Both get the same
        // adsCallback.
        InterstitialConfig interstitialConfig = getIntersConfig(AdType.ADS_TYPE_INTERS, 0);
        if (interstitialConfig != null) {
            // When the cap check fails, interstitialManager keeps whatever manager it held before.
            if (NumLimitManager.getInstance().canBaseConfigReqMaxNum(interstitialConfig)) {
                AdsSdkBase adsManager =getAdsManager(interstitialConfig.adzUnionType);
                interstitialManager = adsManager;
                if (adsManager != null) {
                    adsManager.initInterstitial( interstitialConfig,context, adsCallback);
                }
            }
        }

        InterstitialConfig gamePlayConfig = getIntersConfig(AdType.ADS_TYPE_INTERS, 3);
        if (gamePlayConfig != null) {
            if (NumLimitManager.getInstance().canBaseConfigReqMaxNum(gamePlayConfig)) {

                AdsSdkBase adsManager =getAdsManager(gamePlayConfig.adzUnionType);
                gamePlayIntersManger= adsManager;
                if (adsManager != null) {
                    adsManager.initGamePlayInterstitial( gamePlayConfig,context, adsCallback);
                }
            }
        }

    }

    //展示插屏广告
    public void showInterstitial(String data){
        // Only the regular slot is used here. Game-play interstitials go through
        // showGamePlayInterstitial.
        if(interstitialManager != null){
            interstitialManager.showInterstitial(data);
        }
    }

    /**
     * Managers are destroyed first. Then the counters and configs are cleared, the network config
     * manager is released, and the singleton is dropped. The slot fields and isEnterGame are
     * discarded along with that instance.
     */
    public void onDestroy() {

        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.onDestroy();
        }
        NumLimitManager.getInstance().clear();
        if (adzConfigs != null)
            adzConfigs.clear();
        if (dauNetConfig != null) {
            dauNetConfig.onDestroy();
            dauNetConfig = null;
        }
        instance = null;
    }

    // 插屏是否可以展示
    public boolean isInterstitialReady(String where,String rewardPlay){
        // Only "1" selects the game-play slot. Any other value, including null, selects the
        // regular interstitial slot.
        if("1".equals(rewardPlay)){
            if(gamePlayIntersManger != null){
               return gamePlayIntersManger.isGamePlayInterstitialReady(where);
            } else {
                return false;
            }
        } else {
            if (interstitialManager != null) {
                return interstitialManager.isInterstitialReady(where);
            } else {
                return false;
            }
        }
    }

   // 激励广告 video视频广告提供方法

    public void initVideo(Context context, VideoAdCallback VideoCallback) {

        // videotype 0 feeds this reward-video slot, 1 feeds initInsertVideo, and 2 feeds
        // initCustomVideo.
        VideoInterConfig videoConfig = getVideoConfig(AdType.ADS_TYPE_VIDEO, 0);

        if (videoConfig != null) {

            if (NumLimitManager.getInstance().canBaseConfigReqMaxNum(videoConfig)) {
                AdsSdkBase adsManager =getAdsManager(videoConfig.adzUnionType);
                videoManager = adsManager;
                if (adsManager != null) {
                    adsManager.initVideo( videoConfig,context, VideoCallback);
                }
            }
        }
    }

    public void loadVideo() {
        if(videoManager != null){
            videoManager.loadVideo();
        }
    }

    public void showVideo(String data){
        if(videoManager != null){
            videoManager.showVideo(data);
        }
    }

    //视频广告是否可以展示
    public boolean isVideoReady(){
        if(videoManager != null){
            return videoManager.isVideoReady();
        }
        return false;
    }

    // 开屏广告提供方法

    public void initAndLoadHotSplash(Context context, SplashAdListener onlineAdListener){
        // Returns early without a listener, so no config lookup and no slot assignment happen.
        if (onlineAdListener == null) {
            return;
        }
        // hotsplash 1 selects the hot-splash config; loadAndShowSplash uses 0.
        SplashConfig hotSplashConfig = getSplashConfig(AdType.ADS_TYPE_SPLASH, 1);

        if (hotSplashConfig != null) {
            if(NumLimitManager.getInstance().canBaseConfigReqMaxNum(hotSplashConfig)){

                AdsSdkBase adsManager = getAdsManager(hotSplashConfig.adzUnionType);
                // The hot splash shares splashManager with the regular splash, so whichever of the
                // two ran last owns the slot.
                splashManager = adsManager;
                if(adsManager != null){
                    // hotSplashRootView is created only in addHosSplashContainer and cleared in
                    // removeHotSplash. It is passed as whatever it holds at this moment, which may
                    // be null.
                    splashManager.initAndLoadHotSplash(hotSplashRootView, hotSplashConfig,context,onlineAdListener);
                }
            }
        }
    }

    /**
     * The context must be an Activity, because it is cast for addContentView. The same layout is
     * reused until removeHotSplash clears it.
     */
    private void addHosSplashContainer(Context context){
        if(hotSplashRootView == null){
            hotSplashRootView = new RelativeLayout(context);
        }

        // Returning true consumes every touch, so nothing under the full-screen container receives
        // input while it is attached.
        hotSplashRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        RelativeLayout.LayoutParams paramsFF = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A view can have only one parent. Detaching it first lets a later show re-add the same
        // container without addView throwing.
        ViewGroup parentView = (ViewGroup) hotSplashRootView.getParent();

        if (parentView != null){
            parentView.removeView(hotSplashRootView);
        }
        ((Activity)context).addContentView(hotSplashRootView, paramsFF);
    }

    public void ShowHotSplash(Context context, SplashAdListener splashCallbck){

        // The container is attached before the manager is asked to show, so it is already in the
        // window.
        addHosSplashContainer(context);

        boolean isShowSplash = false;
        if(splashManager != null)
            isShowSplash = splashManager.showHotSplash();
        // When nothing was shown, onCloseAd fires at once, so the caller carries on as if an ad
        // had closed.
        if(!isShowSplash){
            if(splashCallbck != null){
                splashCallbck.onCloseAd();
            }
        }

    }

    /**
     * Clears the children, detaches the container and drops the reference, so the next
     * addHosSplashContainer builds a new layout. It then trims the decor view.
     */
    public void removeHotSplash(Context context) {
        if(hotSplashRootView != null){
            hotSplashRootView.removeAllViews();

            ViewGroup parentView = (ViewGroup) hotSplashRootView.getParent();

            if (parentView != null){
                parentView.removeView(hotSplashRootView);
            }

            hotSplashRootView = null;
        }
        onDestroySplash(context);
    }

    /**
     * Keeps only the decor view's first child. For example, with 3 children, removeViews(1, 2)
     * leaves child 0. A context that is not an Activity makes the cast throw, and the catch prints
     * the stack trace.
     */
    public void onDestroySplash(Context context) {
        try {
            ViewGroup activityView = (ViewGroup) ((Activity) context).getWindow().getDecorView();

            if (activityView != null){
                int nCount = activityView.getChildCount();
                if (nCount > 1) {
                    activityView.removeViews(1, nCount - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAndShowSplash(ViewGroup viewGroup, Context context, SplashAdListener onlineAdListener) {

        // hotsplash 0 is the regular splash. The same manager is initialised and then told to show
        // straight away.
        SplashConfig splashConfig = getSplashConfig(AdType.ADS_TYPE_SPLASH, 0);
        if (splashConfig != null) {
            AdsSdkBase plat = getAdsManager(splashConfig.adzUnionType);
            splashManager = plat;
            if (plat != null) {
                splashManager.initSplash(viewGroup,splashConfig, context, onlineAdListener);
                splashManager.showSplash();
            }
        } else {
            // With no config, the listener receives onReceiveAdFailed with a message saying the
            // server has no splash configured.
            if(onlineAdListener != null){
                onlineAdListener.onReceiveAdFailed("服务器没有配置 splash");
            }
        }
    }

    /*插入视频广告接口*/
    public void initInsertVideo(Context context, VideoAdCallback videoCallback) {

        // videotype 1 selects the insert-video config and slot.
        VideoInterConfig videoConfig = getVideoConfig(AdType.ADS_TYPE_VIDEO, 1);
        if (videoConfig != null ) {

            if (NumLimitManager.getInstance().canBaseConfigReqMaxNum(videoConfig)) {

                AdsSdkBase adsManager = getAdsManager(videoConfig.adzUnionType);
                // Assigned before the null check, so an unmapped union type clears the previous
                // insert-video manager.
                insertVideoManager = adsManager;
                if (adsManager != null) {
                    adsManager.initInsertVideo( videoConfig,context, videoCallback);
                }

            }
        }
    }

    public void loadInsertVideo() {
        if(insertVideoManager != null){
            insertVideoManager.loadInsertVideo();
        }
    }
    public void showInsertVideo(String data){
        if(insertVideoManager != null){
            insertVideoManager.showInsertVideo();
        }
    }
    //插入视频广告是否可以展示
    public boolean isInsertVideoReady(){
        if(insertVideoManager != null){
            return insertVideoManager.isInsertVideoReady();
        }
        return false;
    }
    public void setInsertVideoClose(){
        AdsShowGate.getInstance().setInsertVideoClose();
    }

    public void setInsertVideoRequest(String position) {
        if(insertVideoManager != null){
            insertVideoManager.reportInsertVideoRequest();
        }
    }

    public void setInsertVideoClick(String position) {
        if(insertVideoManager != null){
            insertVideoManager.reportInsertVideoClick();
        }
    }

    public void setInsertVideoBack(String position) {
        if(insertVideoManager != null){
            insertVideoManager.reportInsertVideoBack();
        }
    }

    public void initCustomVideo(Context context, VideoAdCallback videoCallback ){
        // videotype 2 selects the custom-video config. Its slot is assigned inside the cap check,
        // like the other video slots.
        VideoInterConfig videoConfig = getVideoConfig(AdType.ADS_TYPE_VIDEO, 2);
        if (videoConfig != null ) {
            if (NumLimitManager.getInstance().canBaseConfigReqMaxNum(videoConfig)) {
                customVideoManager = getAdsManager(videoConfig.adzUnionType);

                if (customVideoManager != null ) {
                    customVideoManager.initCustomVideo( videoConfig,context, videoCallback);
                }
            }
        }


    }

    public void loadCustomVideo() {
        if(customVideoManager != null){
            customVideoManager.loadCustomVideo();
        }
    }

    public void showCustomVideo( String position ) {
        if(customVideoManager != null){
            customVideoManager.showCustomVideo();
        }
    }
    //自定义视频广告是否可以展示
    public boolean isCustomVideoReady(){
        if(customVideoManager != null){
            return customVideoManager.isCustomVideoReady();
        }
        return false;
    }
    public void setCustomVideoClose(){
        AdsShowGate.getInstance().setCustomVideoClose();
    }

    public void setCustomVideoRequest(String position) {
        if(customVideoManager != null){
            customVideoManager.reportCustomVideoRequest();
        }
    }

    public void setCustomVideoClick(String position) {
        if(customVideoManager != null){
            customVideoManager.reportCustomVideoClick();
        }
    }

    public void setCustomVideoBack(String position) {
        if(customVideoManager != null){
            customVideoManager.reportCustomVideoBack();
        }
    }

    /**
     * True only when a videotype 2 config exists and its customReqTiming is 1. isOpenCustomVideo
     * checks existence alone.
     */
    public boolean isGameReqCustomVideo(){
        VideoInterConfig videoConfig = getVideoConfig(AdType.ADS_TYPE_VIDEO, 2);

        if (videoConfig != null ) {
            if(videoConfig.customReqTiming == 1 ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Interstitial close bookkeeping lives in AdsShowGate, keyed by where and rewardPlay.
     */
    public void setIntersClose(String where, String rewardPlay){
        AdsShowGate.getInstance().setIntersClose(where,rewardPlay);
    }

    //展示游戏内广告
    public void showGamePlayInterstitial(String data){
        if(gamePlayIntersManger != null){
            gamePlayIntersManger.showGamePlayInterstitial(data);
        }
    }


    public void setVideoClose(){
        AdsShowGate.getInstance().setVideoClose();
    }

    public void setVideoRequest(String position) {
        if(videoManager != null){
            videoManager.reportVideoRequest();
        }
    }

    public void setVideoClick(String position) {
        if(videoManager != null){
            videoManager.reportVideoClick();
        }
    }

    public void setVideoBack(String position) {
        if(videoManager != null){
            videoManager.reportVideoBack();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    public boolean onBackPressed(){
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.onBackPressed();
        }
        return false;
    }

    public void onConfigurationChanged(Context context, Configuration newConfig){
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.onConfigurationChanged(context,newConfig);
        }
    }

    public void initInGameFirstSceneLoadEnd(Context context){
        for (AdsSdkBase adsManager : mManagerMap.values()){
            adsManager.initInGameFirstSceneLoadEnd(context);
        }
    }

    /**
     * Reads adzConfigs from the current singleton, not from this object. Returns the first
     * SplashConfig with matching adzType and hotsplash, or null.
     */
    public SplashConfig getSplashConfig(int adzType, int hotSplash) {
        for (AdzConfig2 config : AdsFacade.getInstance().adzConfigs.values()) {
            if (adzType == config.adzType) {
                if (config instanceof SplashConfig) {
                    SplashConfig temp = (SplashConfig) config;
                    if (temp.hotsplash == hotSplash) return temp;
                }
            }
        }
        return null;
    }

    // 按 adzUnionType 取对应的广告管理类
    private AdsSdkBase getAdsManager(int unionType){

        AdsSdkBase manager = null;
        switch (unionType) {

                case 0:{
                    manager =getAdsManagerAdapter(ADV_MANAGER);
                    break;
                }

                case 5: {
                    manager = getAdsManagerAdapter(IRONSOURCE_MANAGER);
                    break;
                }

                case 2: {
                    manager = getAdsManagerAdapter(GDT_MANAGER);
                    break;
                }

                case 6: {
                    manager = getAdsManagerAdapter(TRADPLUS_MANAGER);
                    break;
                }

                case 1:{
                    manager = getAdsManagerAdapter(ADMOB_MANAGER);
                    break;
                }

                case 3:{
                    manager = getAdsManagerAdapter(MAX_MANAGER);
                    break;
                }
            }
            return manager;
    }

    /**
     * The null check covers a map replaced through initManagerClass. Because of containsKey, a
     * missing key and a key mapped to null both give null.
     */
    public AdsSdkBase getAdsManagerAdapter(String mgrName){

        if(mManagerMap != null && mManagerMap.containsKey(mgrName)){
            return mManagerMap.get(mgrName);
        }

        return null;
    }

    /**
     * True when any hot-splash config is loaded, whether or not a manager exists for its union
     * type.
     */
    public boolean hasHotSplash() {
        SplashConfig hotSplashConfig = getSplashConfig(AdType.ADS_TYPE_SPLASH, 1);
        return hotSplashConfig != null;
    }

    /**
     * Returns timesShow of the first config with this adzType found by getConfig, or 0 when there
     * is none.
     */
    public int getCalculationTimes(int adzType) {
        AdzConfig2 config = AdsFacade.getInstance().getConfig(adzType);
        if (config != null) {
            return config.timesShow;
        }
        return 0;
    }

    /**
     * resetPeriod is converted through PriceParser.toInt. Returns 0 when no config of this type is
     * loaded.
     */
    public int getCalculationDays(int adzType) {
        AdzConfig2 config = AdsFacade.getInstance().getConfig(adzType);
        if (config != null) {
            return PriceFormatter.PriceParser.toInt(config.resetPeriod);
        }
        return 0;
    }

    /**
     * Does nothing before startSynNetConfig has created dauNetConfig, or after onDestroy has
     * released it.
     */
    private void resetSpaceTime() {
        if (dauNetConfig != null) {
            dauNetConfig.resetSpaceTime();
        }
    }

    /**
     * True whenever a videotype 2 config exists, regardless of its customReqTiming.
     */
    public boolean isOpenCustomVideo() {
        VideoInterConfig videoConfig = getVideoConfig(AdType.ADS_TYPE_VIDEO, 2);

        return videoConfig != null;
    }

    /**
     * Same scan as getSplashConfig, matching InterstitialConfig on playinters instead of
     * hotsplash.
     */
    public InterstitialConfig getIntersConfig(int adzType, int playType) {
        for (AdzConfig2 config : AdsFacade.getInstance().adzConfigs.values()) {
            if (adzType == config.adzType) {
                if (config instanceof InterstitialConfig) {
                    InterstitialConfig temp = (InterstitialConfig) config;
                    if (temp.playinters == playType) return temp;
                }
            }
        }
        return null;
    }

    /**
     * Same scan, matching VideoInterConfig on videotype.
     */
    public VideoInterConfig getVideoConfig(int adzType, int videoType) {
        for (AdzConfig2 config : AdsFacade.getInstance().adzConfigs.values()) {
            if (adzType == config.adzType) {
                if (config instanceof VideoInterConfig) {
                    VideoInterConfig temp = (VideoInterConfig) config;
                    if (temp.videotype == videoType) return temp;
                }
            }
        }
        return null;
    }

    /**
     * Same scan, matching BannerConfig on bannerType.
     */
    public BannerConfig getBannerConfig(int adzType, int bannerType) {
        for (AdzConfig2 config : AdsFacade.getInstance().adzConfigs.values()) {
            if (adzType == config.adzType) {
                if (config instanceof BannerConfig) {
                    BannerConfig temp = (BannerConfig) config;
                    if (temp.bannerType == bannerType) return temp;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same numbers as getAdsManager for the two managers it supports. Any other adsType,
     * or a missing manager, is ignored.
     */
    public void openTestMode(int adsType){
        AdsSdkBase manager = null;
        switch (adsType){
            case 1:{
                manager = getAdsManagerAdapter(ADMOB_MANAGER);
                break;
            }
            case 3:{
                manager =getAdsManagerAdapter(MAX_MANAGER);
                break;
            }
        }
        if(manager != null){
            manager.openTestMode();
        }
    }

    /**
     * Returns the first config of any subclass whose adzType matches. When a type has several
     * subtypes, such as interstitial playinters 0 and 3, which one is returned depends on map
     * order.
     */
    public AdzConfig2 getConfig(int adzType) {
        for (AdzConfig2 config : AdsFacade.getInstance().adzConfigs.values()) {
            if (adzType == config.adzType) return config;
        }
        return null;
    }

    /**
     * Returns a new empty list when no config of this type is loaded.
     */
    public List<String> getEcpmLevels(int adzType) {
        AdzConfig2 config = AdsFacade.getInstance().getConfig(adzType);
        if (config != null) {
            return config.ecpmLevels;
        }
        return new ArrayList<>();
    }

    public AdzConfigManager2 getDAUNetConfig(){
        return dauNetConfig;
    }

    public HashMap<String,List<Class<?>>> getAdapterClass(){return mAdapterMap;}

    /**
     * Replaces the map outright. A map keyed by other names leaves getAdsManager and
     * getAdsManagerAdapter finding nothing.
     */
    public void initManagerClass(HashMap<String,AdsSdkBase> managerClass){
        mManagerMap = managerClass;
    }

    public void initAdapterClass(HashMap<String,List<Class<?>>> adapterList){
        mAdapterMap = adapterList;
    }

    /**
     * Derives an interval from the interstitial and video time limits, multiplying each by 60, and
     * falls back to 1200. Traced with parsed limits of 10 and 5: 600 and 300, so the minimum, 300,
     * is returned. With only the interstitial at 10: max(600, 0) gives 600. With neither limit
     * above 4: 1200.
     */
    public int getConfigRateSpaceTime() {
        int numClickRateLesd = 1200;
        if (adzConfigs == null) {
            return numClickRateLesd;
        }

        int intervalIntersTime = 0;
        int intervalVideoTime = 0;
        AdzConfig2 insertConfig = AdsFacade.getInstance().getConfig(AdType.ADS_TYPE_INTERS);
        // A limit of 4 or less leaves its interval at 0, so it does not take part in the choice
        // below.
        if (insertConfig != null && insertConfig.timeLimit > 4) {
            intervalIntersTime = PriceFormatter.PriceParser.toInt(insertConfig.timeLimit) * 60;
        }
        AdzConfig2 videoConfig = AdsFacade.getInstance().getConfig(AdType.ADS_TYPE_VIDEO);
        if (videoConfig != null && videoConfig.timeLimit > 4) {
            intervalVideoTime = PriceFormatter.PriceParser.toInt(videoConfig.timeLimit) * 60;
        }

        if (intervalIntersTime == 0 && intervalVideoTime == 0) return numClickRateLesd;

        // With both intervals set, the smaller wins. With only one set, Math.max picks that
        // nonzero one, because the other is 0.
        if (intervalIntersTime != 0 && intervalVideoTime != 0) {
            numClickRateLesd = Math.min(intervalIntersTime, intervalVideoTime);
        } else {
            numClickRateLesd = Math.max(intervalIntersTime, intervalVideoTime);
        }

        return numClickRateLesd;
    }

}
