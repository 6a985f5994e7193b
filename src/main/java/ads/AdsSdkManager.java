/*
 * Keeps one controller object per ad slot in a lazily created singleton and routes each base API
 * call to the matching controller. Each init method builds its slot's controller from a config.
 * Later load, ready, show, report and lifecycle calls act on that field only when it is non-null,
 * so before init they do nothing or return false. Network SDKs start in stages: fast apps at once,
 * the remaining apps either at once or in loadAdsFirstinit depending on an online switch, and
 * splash apps ahead of time in initSplashSdk. Banners are drawn in a RelativeLayout overlay added
 * over the activity content.
 */
package ads;

import app.ads.NotchHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.OnlineConfig;

import ads.adapter.DauAdsApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ad.controller.RewardVideoAd2;
import ad.controller.InterstitialAdController;
import ad.controller.HotSplashAd;
import ad.controller.SplashAd;
import ad.controller.BannerAd2;

import ads.config.SplashConfig;
import ads.config.BannerConfig;
import ads.config.VideoInterConfig;
import ads.config.InterstitialConfig;
import ads.config.AdPlatDistribConfig;
import ads.config.BidPlatConfig;
import ads.config.AdzConfig2;

import ads.config2.AdType;

import ads2.AdsFacade;

import app.core.AppHelper;

import ads.listener.VideoAdCallback;
import ads.listener.AdCallback2;
import ads.listener.AdListener3;
import ads.listener.SplashAdListener;

public class AdsSdkManager extends AdsSdkBase {

    /**
     * Same value that reSetConfig compares adzUnionType against as a literal 0.
     */
    public static final int UNION_TYPE_ADV = 0;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built manager.
     */
    public static volatile AdsSdkManager instance;
    /**
     * Each slot field stays null until its init method runs; the two interstitial fields also stay
     * null when playinters does not match.
     */
    public RewardVideoAd2 videoAd;
    public RewardVideoAd2 insertVideoAd;
    public InterstitialAdController interstitialAd;
    public InterstitialAdController gamePlayInterstitialAd;
    public BannerAd2 bannerAd;
    public SplashAd splashAd;
    public HotSplashAd hotSplashAd;
    public RewardVideoAd2 customVideoAd;
    /**
     * Overlay container created in initBanner; every showBanner variant re-adds the banner view
     * into it.
     */
    private ViewGroup mBannerCantiner;
    /**
     * Top margin for position-2 banners. It stays 0 unless a notch was found in portrait during
     * initBanner.
     */
    private int mStatusBarHeight;
    /**
     * Threshold for the offset in the three-argument showBanner; only the amount above it becomes
     * a bottom margin.
     */
    private final int bannerTopYLimit = 10000;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building a manager.
     */
    public static AdsSdkBase getInstance() {
        if (instance == null) {
            synchronized (AdsSdkManager.class) {
                if (instance == null) {
                    instance = new AdsSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts each app's SDK with the id string mapped to it. appsMap must not be null because
     * keySet is called on it, and the order follows the HashMap.
     */
    private void initApp(Application application, HashMap<DauAdsApp, String> appsMap) {
        Objects.toString(appsMap);
        for (DauAdsApp app : appsMap.keySet()) {
            app.initAdsSdk(application, appsMap.get(app));
        }
    }

    /**
     * Pauses only the cold splash, and only after initSplash has created it.
     */
    @Override
    public void StarActPause() {
        if( splashAd!=null ){
            splashAd.pause();
        }
    }

    @Override
    public void StarActResume() {
        if( splashAd!=null ){
            splashAd.resume();
        }
    }

    @Override
    public void hiddenBanner() {
        if (bannerAd != null) {
            bannerAd.close();
        }
    }

    /**
     * Fast apps always start here. The other apps start here only when badplatform_initsdk_delay
     * is empty or "0". loadAdsFirstinit tests the opposite condition, so for one config value
     * exactly one of the two starts them.
     */
    @Override
    public void initAdsSdk(Application application) {
        initApp(application, DauAdsApp.getInstance().getFastAppsMap());
        String onlineConfigParams = OnlineConfig.getOnlineConfigParams("badplatform_initsdk_delay");
        if (TextUtils.isEmpty(onlineConfigParams) || "0".equals(onlineConfigParams)) {
            initApp(application, DauAdsApp.getInstance().getAppsMap());
        }
    }

    @Override
    public void initAndLoadHotSplash(ViewGroup viewGroup, SplashConfig splashConfig, Context context, SplashAdListener splashAdListener){
        hotSplashAd = new HotSplashAd(viewGroup, splashConfig , context ,splashAdListener);
        hotSplashAd.load();
    }

    @Override
    public void initBanner(BannerConfig bannerConfig, Context context, AdCallback2 aDListener) {
        // The context is cast to Activity, so it must be one. The container uses -1 (MATCH_PARENT)
        // on both sides, so it covers the window above the existing content.
        this.mBannerCantiner = new RelativeLayout(context);
        ((Activity) context).addContentView(this.mBannerCantiner, new RelativeLayout.LayoutParams(-1, -1));
        this.bannerAd = new BannerAd2(bannerConfig, context, aDListener);
        Configuration configuration = context.getResources().getConfiguration();
        // Orientation 1 is ORIENTATION_PORTRAIT. In landscape, or with no notch, the status bar
        // height is not stored and top banners get no margin.
        if (NotchHelper.getInstance(context).notchLoaded && configuration.orientation == 1) {
            this.mStatusBarHeight = OnlineConfig.getStatusBarHeight(context);
        }
    }

    @Override
    public void initCustomVideo(VideoInterConfig videoInterConfig, Context context, VideoAdCallback adCallback) {
        this.customVideoAd = new RewardVideoAd2(videoInterConfig, context, adCallback);
    }

    @Override
    public void initGamePlayInterstitial(InterstitialConfig interstitialConfig, Context context, AdListener3 aDListener) {
        // Built only for playinters 3. Any other value leaves the field null, so its load, ready
        // and show calls do nothing.
        if (interstitialConfig.playinters == 3) {
            this.gamePlayInterstitialAd = new InterstitialAdController(interstitialConfig, context, aDListener);
        }
    }

    @Override
    public void initInsertVideo(VideoInterConfig videoInterConfig, Context context, VideoAdCallback adCallback) {
        this.insertVideoAd = new RewardVideoAd2(videoInterConfig, context, adCallback);
    }

    @Override
    public void initInterstitial(InterstitialConfig interstitialConfig, Context context, AdListener3 aDListener) {
        // The regular interstitial is built only for playinters 0, which keeps it apart from the
        // game-play slot.
        if (interstitialConfig.playinters == 0) {
            this.interstitialAd = new InterstitialAdController(interstitialConfig, context, aDListener);
        }
    }

    @Override
    public void initSplash(ViewGroup viewGroup, SplashConfig splashConfig, Context context, SplashAdListener splashAdListener) {
        // When there are no distribution configs, the listener gets the failure and no SplashAd is
        // made. If the listener is null, the SplashAd is still created even with a null or empty
        // list.
        if ((splashConfig.adPlatDistribConfigs == null || splashConfig.adPlatDistribConfigs.size() == 0) && splashAdListener != null) {
            splashAdListener.onReceiveAdFailed("服务器没有配置 splash");
        } else {
            this.splashAd = new SplashAd(viewGroup, splashConfig, context, splashAdListener);
        }
    }

    /**
     * Starts early the SDKs of apps that report splashInitAdvance, for platforms named in splash
     * slot 0. Both the distribution list and the bidding list are walked. Nothing happens when the
     * app map, the config or the list is null.
     */
    @Override
    public void initSplashSdk(Application application) {
        AdzConfig2 adzConfig = AdsFacade.getInstance().getSplashConfig(AdType.ADS_TYPE_SPLASH, 0);
        HashMap<Integer, DauAdsApp> allApps = DauAdsApp.getInstance().getAllApps();
        if (!(allApps == null || adzConfig == null || adzConfig.adPlatDistribConfigs == null)) {
            for (AdPlatDistribConfig distribConfig : adzConfig.adPlatDistribConfigs) {
                int platformKey = distribConfig.platId;
                // Ids above 10000 are divided by 100 in integer math before the lookup, so 10523
                // becomes 105; ids up to 10000 are used as they are.
                if (platformKey > 10000) {
                    platformKey /= 100;
                }
                if (allApps.containsKey(Integer.valueOf(platformKey))) {
                    DauAdsApp dauAdsApp = allApps.get(Integer.valueOf(platformKey));
                    if (dauAdsApp != null && dauAdsApp.splashInitAdvance()) {
                        dauAdsApp.initAdsSdk(application, distribConfig.adIdVals);
                    }
                }
            }
        }
        if (!(allApps == null || adzConfig == null || adzConfig.bidPlatVirIds == null)) {
            for (BidPlatConfig bidPlatConfig : adzConfig.bidPlatVirIds) {
                int platformKey = bidPlatConfig.platformId;
                // Same id reduction as above. An app matched by several entries gets initAdsSdk
                // once for each entry, each time with that entry's adIdVals.
                if (platformKey > 10000) {
                    platformKey /= 100;
                }
                if (allApps.containsKey(Integer.valueOf(platformKey))) {
                    DauAdsApp bidDauAdsApp = allApps.get(Integer.valueOf(platformKey));
                    if (bidDauAdsApp != null && bidDauAdsApp.splashInitAdvance()) {
                        bidDauAdsApp.initAdsSdk(application, bidPlatConfig.adIdVals);
                    }
                }
            }
        }
    }

    @Override
    public void initVideo(VideoInterConfig videoInterConfig, Context context, VideoAdCallback adCallback) {
        this.videoAd = new RewardVideoAd2(videoInterConfig, context, adCallback);
    }

    @Override
    public boolean isCustomVideoReady() {
        return this.customVideoAd != null && this.customVideoAd.isLoaded();
    }

    /**
     * jsonIdInfo is not read here or in isInterstitialReady; readiness depends only on the
     * controller existing and reporting that it is loaded.
     */
    @Override
    public boolean isGamePlayInterstitialReady(String jsonIdInfo) {
        return this.gamePlayInterstitialAd != null && this.gamePlayInterstitialAd.isLoaded();
    }

    @Override
    public boolean isInsertVideoReady() {
        return this.insertVideoAd != null && this.insertVideoAd.isLoaded();
    }

    @Override
    public boolean isInterstitialReady(String jsonIdInfo) {
        return this.interstitialAd != null && this.interstitialAd.isLoaded();
    }

    @Override
    public boolean isVideoReady() {
        return this.videoAd != null && this.videoAd.isLoaded();
    }

    /**
     * Second stage of the delayed start. It runs only when badplatform_initsdk_delay holds a value
     * other than empty or "0", the case initAdsSdk skipped, and uses the Application from
     * AppHelper.
     */
    @Override
    public void loadAdsFirstinit() {
        String onlineConfigParams = OnlineConfig.getOnlineConfigParams("badplatform_initsdk_delay");
        if (!TextUtils.isEmpty(onlineConfigParams) && !"0".equals(onlineConfigParams)) {
            initApp(AppHelper.getApplication(), DauAdsApp.getInstance().getAppsMap());
        }
    }

    @Override
    public void loadBanner() {
        if (this.bannerAd != null) {
            this.bannerAd.load();
        }
    }

    @Override
    public void loadCustomVideo() {
        if (this.customVideoAd != null) {
            this.customVideoAd.load();
        }
    }

    @Override
    public void loadGamePlayInterstitial() {
        if (this.gamePlayInterstitialAd != null) {
            this.gamePlayInterstitialAd.load();
        }
    }

    @Override
    public void loadInsertVideo() {
        if (this.insertVideoAd != null) {
            this.insertVideoAd.load();
        }
    }

    @Override
    public void loadInterstitial() {
        if (this.interstitialAd != null) {
            this.interstitialAd.load();
        }
    }

    @Override
    public void loadVideo() {
        if (this.videoAd != null) {
            this.videoAd.load();
        }
    }

    /**
     * Forwards the result, in order, to both interstitials, the reward video and the custom video.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.interstitialAd != null) {
            this.interstitialAd.onActivityResult(requestCode, resultCode, data);
        }
        if (this.gamePlayInterstitialAd != null) {
            this.gamePlayInterstitialAd.onActivityResult(requestCode, resultCode, data);
        }
        if (this.videoAd != null) {
            this.videoAd.onActivityResult(requestCode, resultCode, data);
        }
        if (this.customVideoAd != null) {
            this.customVideoAd.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each existing ad is told about the back press, but the result is always false, so the event
     * is never reported as consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (this.bannerAd != null) {
            this.bannerAd.onBackPressed();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.onBackPressed();
        }
        if (this.gamePlayInterstitialAd != null) {
            this.gamePlayInterstitialAd.onBackPressed();
        }
        if (this.videoAd != null) {
            this.videoAd.onBackPressed();
        }
        if (this.customVideoAd == null) {
            return false;
        }
        this.customVideoAd.onBackPressed();
        return false;
    }

    /**
     * Only the two interstitial controllers receive the new orientation.
     */
    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
        if (this.interstitialAd != null) {
            this.interstitialAd.onConfigChanged(configuration.orientation);
        }
        if (this.gamePlayInterstitialAd != null) {
            this.gamePlayInterstitialAd.onConfigChanged(configuration.orientation);
        }
    }

    /**
     * Reaches the banner, both interstitials, the reward video and the custom video; resume covers
     * the same set.
     */
    @Override
    public void pause(Context context) {
        if (this.bannerAd != null) {
            this.bannerAd.pause();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.pause();
        }
        if (this.gamePlayInterstitialAd != null) {
            this.gamePlayInterstitialAd.pause();
        }
        if (this.videoAd != null) {
            this.videoAd.pause();
        }
        if (this.customVideoAd != null) {
            this.customVideoAd.pause();
        }
    }

    /**
     * Gets fresh configs from AdsFacade for each slot already built. The interstitials use slot
     * indexes 0 and 3; the reward, insert and custom videos use 0, 1 and 2. The map argument is
     * only passed on to the base method.
     */
    @Override
    public void reSetConfig(Map<String, AdzConfig2> map) {
        if (this.bannerAd != null) {
            AdzConfig2 bannerConfig = AdsFacade.getInstance().getBannerConfig(AdType.ADS_TYPE_BANNER, 0);
            // The banner needs a non-null config with union type 0. The other slots also accept
            // null, so their reSetConfig can receive a null config.
            if (bannerConfig != null && bannerConfig.adzUnionType == 0) {
                this.bannerAd.reSetConfig(bannerConfig);
            }
        }
        if (this.interstitialAd != null) {
            AdzConfig2 intersConfig = AdsFacade.getInstance().getIntersConfig(AdType.ADS_TYPE_INTERS, 0);
            if (intersConfig == null || intersConfig.adzUnionType == 0) {
                this.interstitialAd.reSetConfig(intersConfig);
            }
        }
        if (this.gamePlayInterstitialAd != null) {
            AdzConfig2 intersConfig2 = AdsFacade.getInstance().getIntersConfig(AdType.ADS_TYPE_INTERS, 3);
            if (intersConfig2 == null || intersConfig2.adzUnionType == 0) {
                this.gamePlayInterstitialAd.reSetConfig(intersConfig2);
            }
        }
        if (this.videoAd != null) {
            AdzConfig2 videoConfig = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 0);
            if (videoConfig == null || videoConfig.adzUnionType == 0) {
                this.videoAd.reSetConfig(videoConfig);
            }
        }
        if (this.insertVideoAd != null) {
            AdzConfig2 videoConfig2 = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 1);
            if (videoConfig2 == null || videoConfig2.adzUnionType == 0) {
                this.insertVideoAd.reSetConfig(videoConfig2);
            }
        }
        if (this.customVideoAd != null) {
            AdzConfig2 videoConfig3 = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 2);
            if (videoConfig3 == null || videoConfig3.adzUnionType == 0) {
                this.customVideoAd.reSetConfig(videoConfig3);
            }
        }
        super.reSetConfig(map);
    }

    @Override
    public void removeSplash(Context context) {
        // Removes both the cold and the hot splash when present.
        if (this.splashAd != null) {
            this.splashAd.remove();
        }
        if (this.hotSplashAd != null) {
            this.hotSplashAd.remove();
        }
    }

    @Override
    public void reportCustomVideoBack() {
        if (this.customVideoAd != null) {
            this.customVideoAd.reportVideoBack();
        }
    }

    @Override
    public void reportCustomVideoClick() {
        if (this.customVideoAd != null) {
            this.customVideoAd.reportVideoClick();
        }
    }

    @Override
    public void reportCustomVideoRequest() {
        if (this.customVideoAd != null) {
            this.customVideoAd.reportVideoRequest();
        }
    }

    @Override
    public void reportInsertVideoBack() {
        if (this.insertVideoAd != null) {
            this.insertVideoAd.reportVideoBack();
        }
    }

    @Override
    public void reportInsertVideoClick() {
        if (this.insertVideoAd != null) {
            this.insertVideoAd.reportVideoClick();
        }
    }

    @Override
    public void reportInsertVideoRequest() {
        if (this.insertVideoAd != null) {
            this.insertVideoAd.reportVideoRequest();
        }
    }

    @Override
    public void reportVideoBack() {
        if (this.videoAd != null) {
            this.videoAd.reportVideoBack();
        }
    }

    @Override
    public void reportVideoClick() {
        if (this.videoAd != null) {
            this.videoAd.reportVideoClick();
        }
    }

    @Override
    public void reportVideoRequest() {
        if (this.videoAd != null) {
            this.videoAd.reportVideoRequest();
        }
    }

    @Override
    public void resume(Context context) {
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.resume();
        }
        if (this.gamePlayInterstitialAd != null) {
            this.gamePlayInterstitialAd.resume();
        }
        if (this.videoAd != null) {
            this.videoAd.resume();
        }
        if (this.customVideoAd != null) {
            this.customVideoAd.resume();
        }
    }

    /**
     * Position 2 puts the banner at the top, below mStatusBarHeight; any other value, 1 included,
     * puts it at the bottom. The test position != 1 && position == 2 reduces to position == 2.
     */
    @Override
    public void showBanner(int position) {
        if (this.bannerAd != null) {
            // A view that already has a parent cannot be added again, so it is detached first.
            // This reads mBannerCantiner, which initBanner creates together with bannerAd.
            if (this.mBannerCantiner.getChildCount() > 0 && this.bannerAd.getAdView() != null && this.bannerAd.getAdView().getParent() != null) {
                ((ViewGroup) this.bannerAd.getAdView().getParent()).removeView(this.bannerAd.getAdView());
            }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Rule 12 is
            // ALIGN_PARENT_BOTTOM, 10 is ALIGN_PARENT_TOP and 13 is CENTER_IN_PARENT, each set
            // with -1, the TRUE value.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            int verticalRule = 12;
            if (position != 1 && position == 2) {
                layoutParams.setMargins(0, this.mStatusBarHeight, 0, 0);
                verticalRule = 10;
            }
            layoutParams.addRule(verticalRule, -1);
            layoutParams.addRule(13, -1);
            this.bannerAd.show();
            if (this.mBannerCantiner != null) {
                this.mBannerCantiner.addView(this.bannerAd.getAdView(), layoutParams);
            }
        }
    }

    @Override
    public void showCustomVideo() {
        if (this.customVideoAd != null) {
            this.customVideoAd.show();
        }
    }

    @Override
    public void showGamePlayInterstitial(String jsonIdInfo) {
        if (this.gamePlayInterstitialAd != null) {
            this.gamePlayInterstitialAd.show();
        }
    }

    /**
     * Returns true whenever a hot splash object exists, whatever its load state, and false only
     * until initAndLoadHotSplash has run.
     */
    @Override
    public boolean showHotSplash(){
        if(hotSplashAd!=null) {
            hotSplashAd.show();
            return true;
        }
        return false;
    }

    @Override
    public void showInsertVideo() {
        if (this.insertVideoAd != null) {
            this.insertVideoAd.show();
        }
    }

    @Override
    public void showInterstitial(String jsonIdInfo) {
        if (this.interstitialAd != null) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void showSplash() {
        if (this.splashAd != null) {
            this.splashAd.show();
        }
    }

    @Override
    public void showVideo(String position) {
        if (this.videoAd != null) {
            this.videoAd.show();
        }
    }

    /**
     * Stopping only closes the banner, the same as hiddenBanner; other ads are left untouched.
     */
    @Override
    public void stop(Context context) {
        if (this.bannerAd != null) {
            this.bannerAd.close();
        }
    }

    /**
     * Same placement as showBanner(int), but passes isHighMemorySDK on to the banner's show.
     */
    @Override
    public void showBanner(int position, boolean isHighMemorySDK) {
        if (this.bannerAd != null) {
            if (this.mBannerCantiner.getChildCount() > 0 && this.bannerAd.getAdView() != null && this.bannerAd.getAdView().getParent() != null) {
                ((ViewGroup) this.bannerAd.getAdView().getParent()).removeView(this.bannerAd.getAdView());
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            int verticalRule = 12;
            if (position != 1 && position == 2) {
                layoutParams.setMargins(0, this.mStatusBarHeight, 0, 0);
                verticalRule = 10;
            }
            layoutParams.addRule(verticalRule, -1);
            layoutParams.addRule(13, -1);
            this.bannerAd.show(isHighMemorySDK);
            if (this.mBannerCantiner != null) {
                this.mBannerCantiner.addView(this.bannerAd.getAdView(), layoutParams);
            }
        }
    }

    /**
     * Only offsets above bannerTopYLimit give a bottom margin, used at position 1: 10120 gives 120
     * px, while 9000 gives 0. Position 2 ignores the offset and uses the status bar margin. Other
     * positions sit at the bottom with no margin.
     */
    @Override
    public void showBanner(int position, boolean isHighMemorySDK, int offset) {
        int bottomMargin;
        if (offset > bannerTopYLimit) {
            bottomMargin = offset - bannerTopYLimit;
        } else {
            bottomMargin = 0;
        }
        if (this.bannerAd != null) {
            if (this.mBannerCantiner.getChildCount() > 0 && this.bannerAd.getAdView() != null && this.bannerAd.getAdView().getParent() != null) {
                ((ViewGroup) this.bannerAd.getAdView().getParent()).removeView(this.bannerAd.getAdView());
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            int verticalRule = 12;
            if (position == 1) {
                layoutParams.setMargins(0, 0, 0, bottomMargin);
            } else if (position == 2) {
                layoutParams.setMargins(0, this.mStatusBarHeight, 0, 0);
                verticalRule = 10;
            }
            layoutParams.addRule(verticalRule, -1);
            layoutParams.addRule(13, -1);
            this.bannerAd.show(isHighMemorySDK);
            if (this.mBannerCantiner != null) {
                this.mBannerCantiner.addView(this.bannerAd.getAdView(), layoutParams);
            }
        }
    }
}
