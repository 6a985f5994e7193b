/*
 * Decides whether each ad format (banner, splash, interstitial, video, native) may be shown now.
 * It compares per-format last-close timestamps kept in this shared instance with intervals from
 * the ad configs returned by AdsFacade, falling back to annotation constants and online
 * parameters. Every public check first runs canConfigLimit, which applies the config's
 * minute-based delays and the NumLimitManager count limit, then compares seconds elapsed since the
 * relevant close with the configured gaps. Callers report closes through the set*Close methods and
 * pauses through pause(); until then the timestamps are 0 and elapsed times are very large.
 * Interstitials are split into a normal and a game-play bucket chosen by key or type.
 */
package app.ads2;

import ads.config.AdzConfig2;
import ads.config.BannerConfig;
import ads.config.InterstitialConfig;
import ads.config2.AdType;
import ads2.AdsFacade;
import app.ads.PriceFormatter;
import app.core.AppHelper;
import app.reflect.AnnotationReflector;
import app.usage.LiveTimeTracker;

import android.content.Context;

import java.util.Locale;

public class AdsShowGate {

    private static final String TAG = "AdsUtil  ";
    /**
     * Key "1" or type "time" routes an interstitial to the game-play bucket, both when checking
     * and when recording a close.
     */
    private static final String GAME_TIME_INTER_TYPE = "1";

    private static final String PLAY_SHOW_INTERSTITIAL = "time";
    public static volatile AdsShowGate instance = null;

    /**
     * Last close (or pause) times in milliseconds, one per format or bucket; each stays 0 until
     * its setter runs.
     */
    private long mInterCloseTime = 0, mGamePlayInterCloseTime = 0, mPlayInterPauseTime = 0;
    private long mVideoCloseTime = 0, mInsertVideoCloseTime = 0, mCustomVideoCloseTime = 0;
    private long mNativeCloseTime = 0, mCollaspBannerCloseTime = 0;


    public static AdsShowGate getInstance() {
        if (instance == null) {
            synchronized (AdsShowGate.class) {
                if (instance == null) {
                    instance = new AdsShowGate();
                }
            }
        }
        return instance;
    }

    /**
     * 检测展示配置的限制因素
     */
    private boolean canConfigLimit(AdzConfig2 config) {
        // With a null config both delays stay 0, so the two delay checks pass and only the count
        // limit decides.
        float space = 0, dayDelayTime = 0;
        if (config != null) {
            space = (float) config.delayTime;
            dayDelayTime = (float) config.dayDelayTime;
        }
        // delayTime and dayDelayTime are in minutes; each is multiplied by 60 in the helpers
        // below, so a delayTime of 2 blocks until the live time reaches 120.
        if (isShowDelay(space)) {
            return false;
        }
        if (isShowDayDelay(dayDelayTime)) {
            return false;
        }
        // 已达最大次数
        if (!NumLimitManager.getInstance().canBaseConfigReqMaxNum(config)) {
            String adzCode = config.adzCode;
            return false;
        }
        return true;
    }

    // 开屏间隔
    private int getHotSplashSpaceTime() {
        // Uses the splash config for placement 1, the "home" splash; a spaceTime of 0 or a missing
        // config falls back to the online interstitial interval, so this returns 0 only when both
        // are 0.
        int configSpace = (int) getSplashConfigSpace(AdType.ADS_TYPE_SPLASH, 1);
        if (configSpace != 0) {
            return configSpace;
        }
        return getOnlineInterTime();
    }

    // 检测插屏间隔
    private int getInterSpaceTime() {
        // Placement 0 interstitial spaceTime, truncated to int; 0 or a missing config falls back
        // to getOnlineInterTime.
        int configSpace = (int) getInterConfigSpace(AdType.ADS_TYPE_INTERS, 0);
        if (configSpace != 0) {
            return configSpace;
        }
        return getOnlineInterTime();
    }


    // 检测信息流间隔
    private int getNativeSpaceTime() {
        int configSpace = (int) getConfigSpace(AdType.ADS_TYPE_NATIVE);
        if (configSpace != 0) {
            return configSpace;
        }
        // Fallback chain: config spaceTime, then the "NativeIntervalTime" constant (default 0),
        // then the "native_time" online value, which parseInt reads with the constant as its
        // fallback.
        int time = AnnotationReflector.getAdsConstantInt("NativeIntervalTime", 0);
        String chapinTimeStr = com.common.common.OnlineConfig.getOnlineConfigParams(AppHelper.getApplication(), "native_time");
        time = PriceFormatter.parseInt(chapinTimeStr, time);
        return time;
    }

    // 检测在线参数的插屏间隔
    private int getOnlineInterTime() {
        // Annotation constant with default 30, replaced by the "chapin_time_v2" online value when
        // parseInt yields one; the constant is passed as parseInt's fallback.
        int time = AnnotationReflector.getAdsConstantInt("InterstititalIntervalTime", 30);
        String chapinTimeStr = com.common.common.OnlineConfig.getOnlineConfigParams(AppHelper.getApplication(), "chapin_time_v2");
        time = PriceFormatter.parseInt(chapinTimeStr, time);
        return time;
    }

    // 播放插屏，其他插屏的间隔
    private int getPlayInterOtherTime(int plcNum) {
        int otherTime = 0;
        InterstitialConfig intersConfig = AdsFacade.getInstance().getIntersConfig(AdType.ADS_TYPE_INTERS, plcNum);
        if (intersConfig != null) {
            // interOtherItst is the gap required after the other interstitial bucket closes; 0 or
            // a missing config uses the "OtherShowIntersTime" constant, default 30.
            otherTime = (int) intersConfig.interOtherItst;
        }
        if (otherTime != 0) {
            return otherTime;
        }
        otherTime = AnnotationReflector.getAdsConstantInt("OtherShowIntersTime", 30);
        return otherTime;
    }

    /**
     * The four space helpers return the config's spaceTime, or 0 when no config exists, which
     * callers treat either as no gap or as the cue to fall back.
     */
    private double getConfigSpace(int adsType) {
        AdzConfig2 config = AdsFacade.getInstance().getConfig(adsType);
        if (config == null) {
            return 0;
        }
        return config.spaceTime;
    }

    private double getInterConfigSpace(int adsType, int plcNum) {
        InterstitialConfig config = AdsFacade.getInstance().getIntersConfig(adsType, plcNum);
        if (config == null) {
            return 0;
        }
        return config.spaceTime;
    }

    private double getSplashConfigSpace(int adsType, int plcNum) {
        AdzConfig2 config = AdsFacade.getInstance().getSplashConfig(adsType, plcNum);
        if (config == null) {
            return 0;
        }
        return config.spaceTime;
    }

    private double getVideoConfigSpace(int adsType, int plcNum) {
        AdzConfig2 config = AdsFacade.getInstance().getVideoConfig(adsType, plcNum);
        if (config == null) {
            return 0;
        }
        return config.spaceTime;
    }

    // 是否需要延迟展示广告
    private boolean isShowDelay(float delay) {
        int appPlayTime = 0;
        try {
            // Live time is parsed as an int; a parse failure leaves it 0, so any positive delay
            // then keeps blocking display.
            String liveTime = LiveTimeTracker.getInstance().getLiveTime();
            appPlayTime = Integer.parseInt(liveTime);
        } catch (Exception igonre) {
            igonre.getMessage();
        }
        // Example: a delay of 1.5 minutes becomes 90; a live time of 80 returns true (still
        // delaying), 90 or more returns false.
        delay *= 60;
        if (appPlayTime < delay) {
            return true;
        }
        return false;
    }

    private boolean isShowDayDelay(float dayDelay) {
        // Same minutes-times-60 scaling, compared with NumLimitManager's saved play time instead
        // of the live time.
        dayDelay *= 60f;
        if (NumLimitManager.getInstance().getSavePlayTime() < dayDelay) {
            return true;
        }
        return false;
    }

    public void pause() {
        // Only the hot splash check reads this, measuring time since the app last paused.
        mPlayInterPauseTime = System.currentTimeMillis();
    }

    public void resume() {
    }

    public boolean canShowBanner(int plcNum) {
        // Placements above 100 are collapsible banners: 101 goes to canShowCollaspBanner, 100 and
        // below to canShowNormalBanner.
        if (plcNum > 100) {
            return canShowCollaspBanner();
        } else {
            return canShowNormalBanner();
        }
    }

    // 检测banner间隔
    public boolean canShowCollaspBanner() {
        BannerConfig bannerConfig = AdsFacade.getInstance().getBannerConfig(AdType.ADS_TYPE_BANNER, 1);
        if (bannerConfig == null) {
            return false;
        }
        if (!canConfigLimit(bannerConfig)) {
            return false;
        }
        // Collapsible banners need three gaps: at least spaceTime since the last collapsible
        // banner close, and at least interOtherItst since both the normal and the game-play
        // interstitial closes. E.g. spaceTime 60, interOtherItst 20 and an interstitial closed 15
        // s ago give false.
        int collapseTime = (int) ((System.currentTimeMillis() - mCollaspBannerCloseTime) / 1000);
        int space = (int) (bannerConfig.spaceTime);
        int collapseInterTime = (int) ((System.currentTimeMillis() - mInterCloseTime) / 1000);
        int gamePlayCollapseBannerTime = (int) ((System.currentTimeMillis() - mGamePlayInterCloseTime) / 1000);

        int interOtherItst = (int) (bannerConfig.interOtherItst);
        String log = String.format(Locale.ENGLISH, "折叠banner/折叠banner的间隔时间：%d,服务器配置时间:%d", collapseTime, space);
        log = String.format(Locale.ENGLISH, "插屏/折叠banner的间隔时间：%d,服务器配置时间:%d", collapseInterTime, interOtherItst);
        log = String.format(Locale.ENGLISH, "游戏play插屏/折叠banner的间隔时间：%d,服务器配置时间:%d", gamePlayCollapseBannerTime, interOtherItst);
        return collapseTime >= space && collapseInterTime >= interOtherItst && gamePlayCollapseBannerTime >= interOtherItst;
    }

    public boolean canShowNormalBanner() {
        BannerConfig bannerConfig = AdsFacade.getInstance().getBannerConfig(AdType.ADS_TYPE_BANNER, 0);
        if (bannerConfig == null) {
            return false;
        }

        // Normal banners have no interval of their own; only the config limits apply.
        return canConfigLimit(bannerConfig);
    }

    // banner间隔
    public void setCollaspBannerClose() {
        mCollaspBannerCloseTime = System.currentTimeMillis();
    }

    // 检测开屏间隔
    public boolean canShowSplash(String from) {
        // Only "home" uses placement 1 and the interval checks below; any other source uses
        // placement 0 and returns after the config limits.
        int plcType = 0;
        if ("home".equals(from)) {
            plcType = 1;
        }
        AdzConfig2 config = AdsFacade.getInstance().getSplashConfig(AdType.ADS_TYPE_SPLASH, plcType);
        if (!canConfigLimit(config)) {
            return false;
        }
        if (!"home".equals(from)) {
            return true;
        }
        // A hot splash also waits out the normal interstitial interval since the last normal
        // interstitial close.
        int interTime = (int) ((System.currentTimeMillis() - mInterCloseTime) / 1000);
        int space = getInterSpaceTime();
        String log = String.format(Locale.ENGLISH, "热开屏的间隔时间：%d,服务器配置时间:%d", interTime, space);
        if (interTime < space) {
            return false;
        }
        int hotSpaceSplash = getHotSplashSpaceTime(); // 单独配置的热开屏
        if (hotSpaceSplash == 0) {
            return true;
        }
        // Seconds since pause(); e.g. a hot splash space of 30 and a check 20 s after pausing give
        // false.
        int sdkPlayTime = (int) ((System.currentTimeMillis() - mPlayInterPauseTime) / 1000);
        return sdkPlayTime >= hotSpaceSplash;
    }

    // 检测插屏间隔
    private boolean canInterShow() {
        AdzConfig2 config = AdsFacade.getInstance().getIntersConfig(AdType.ADS_TYPE_INTERS, 0);
        if (!canConfigLimit(config)) {
            return false;
        }
        // Beyond the config limits, saved play time must exceed the InterstititalDelayTime
        // constant.
        if (!canShowDelayInter()) {
            return false;
        }
        int interTime = (int) ((System.currentTimeMillis() - mInterCloseTime) / 1000);
        int space = getInterSpaceTime();
        // A normal interstitial must also respect the gap since the last game-play interstitial,
        // using placement 0's interOtherItst.
        int gamePlayInterTime = (int) ((System.currentTimeMillis() - mGamePlayInterCloseTime) / 1000);
        int interShowTime = getPlayInterOtherTime(0);
        String log = String.format(Locale.ENGLISH, "canInterShow 展示间隔时间：%d，服务器配置时间:%d", interTime, space);
        log = String.format(Locale.ENGLISH, "canInterShow 插屏展示间隔：%d,服务器配置时间:%d", gamePlayInterTime, interShowTime);
        return interTime >= space && gamePlayInterTime >= interShowTime;
    }

    // 检测延迟插屏准入
    private boolean canShowDelayInter() {
        int delayTime = AnnotationReflector.getAdsConstantInt("InterstititalDelayTime", 0);

        // Strictly greater: with the default constant 0, a saved play time of 0 still blocks.
        boolean isAddEvent = NumLimitManager.getInstance().getSavePlayTime() > delayTime;

        return isAddEvent;
    }

    // 插屏间隔
    public void setIntersClose(String type, String key) {
        // Key "1" wins whatever the type; any other key and type update the normal interstitial
        // time, which the splash and collapsible banner checks also read.
        if (GAME_TIME_INTER_TYPE.equals(key) || PLAY_SHOW_INTERSTITIAL.equals(type)) {
            mGamePlayInterCloseTime = System.currentTimeMillis();
        } else {
            mInterCloseTime = System.currentTimeMillis();
        }
    }

    public boolean canShowVideo(Context context) {
        // Regular video uses placement 0; insert and custom video below use placements 1 and 2
        // with their own close timestamps, so closing one kind does not delay the others.
        AdzConfig2 config = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 0);
        if (!canConfigLimit(config)) {
            return false;
        }
        int videoTime = (int) ((System.currentTimeMillis() - mVideoCloseTime) / 1000);
        // A missing config gives a space of 0, so only the config limits restrict the video.
        int space = (int) (getVideoConfigSpace(AdType.ADS_TYPE_VIDEO, 0));
        return videoTime >= space;
    }

    // 视频间隔
    public void setVideoClose() {
        mVideoCloseTime = System.currentTimeMillis();
    }

    //0 视频 1插入视频 2 自定义视频
    public boolean canShowInsertVideo(Context context) {
        // 单独检测插入视频
        AdzConfig2 config = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 1);
        if (!canConfigLimit(config)) {
            return false;
        }
        int videoTime = (int) ((System.currentTimeMillis() - mInsertVideoCloseTime) / 1000);
        int videoSpace = (int) getVideoConfigSpace(AdType.ADS_TYPE_VIDEO, 1);

        return videoTime >= videoSpace;
    }

    //0 视频 1插入视频 2 自定义视频
    public boolean canShowCustomVideo(Context context) {
        // 单独检测自定义视频
        AdzConfig2 config = AdsFacade.getInstance().getVideoConfig(AdType.ADS_TYPE_VIDEO, 2);
        if (!canConfigLimit(config)) {
            return false;
        }
        int videoTime = (int) ((System.currentTimeMillis() - mCustomVideoCloseTime) / 1000);
        int videoSpace = (int) getVideoConfigSpace(AdType.ADS_TYPE_VIDEO, 2);
        String log = String.format(Locale.ENGLISH, "自定义视频的间隔时间：%d,服务器配置时间:%d", videoTime, videoSpace);
        return videoTime >= videoSpace;
    }

    // 自定义视频间隔
    public void setCustomVideoClose() {
        mCustomVideoCloseTime = System.currentTimeMillis();
    }

    // 插入视频间隔
    public void setInsertVideoClose() {
        mInsertVideoCloseTime = System.currentTimeMillis();
    }

    public boolean canShowNative(Context context) {
        AdzConfig2 config = AdsFacade.getInstance().getConfig(AdType.ADS_TYPE_NATIVE);
        if (!canConfigLimit(config)) {
            return false;
        }
        // The native gap from getNativeSpaceTime may be 0, which then allows display right after a
        // close.
        int nativeTime = (int) ((System.currentTimeMillis() - mNativeCloseTime) / 1000);
        int space = getNativeSpaceTime();
        String log = String.format(Locale.ENGLISH, "信息流的间隔时间：%d,服务器配置时间:%d", nativeTime, space);
        return nativeTime >= space;
    }

    public boolean canShowIntertitial(Context context, String type, String key) {
        // Any interstitial first needs both the regular and the custom video closed at least
        // "video_inter_space_time" seconds ago (default 30); e.g. a video closed 10 s ago blocks
        // it.
        int videoTime = (int) ((System.currentTimeMillis() - mVideoCloseTime) / 1000);
        int customVideoTime = (int) ((System.currentTimeMillis() - mCustomVideoCloseTime) / 1000);
        String onlineParams = com.common.common.OnlineConfig.getOnlineConfigParams(AppHelper.getApplication(), "video_inter_space_time");
        String log;

        int space = PriceFormatter.parseInt(onlineParams, 30);
        log = String.format(Locale.ENGLISH, "视频关闭/插屏展示的间隔时间：%d,服务器配置时间:%d", videoTime, space);
        log = String.format(Locale.ENGLISH, "自定义视频关闭/插屏展示的间隔时间：%d,服务器配置时间:%d", customVideoTime, space);
        if (videoTime < space || customVideoTime < space) {
            return false;
        }
        // Routing here matches setIntersClose: key "1" or type "time" selects the game-play gate.
        if (GAME_TIME_INTER_TYPE.equals(key) || PLAY_SHOW_INTERSTITIAL.equals(type)) {
            return canGamePlayInterShow();
        } else {
            return canInterShow();
        }
    }

    private boolean canGamePlayInterShow() {
        // Game-play interstitials use placement 3 for the config limits, spaceTime and
        // interOtherItst.
        AdzConfig2 config = AdsFacade.getInstance().getIntersConfig(AdType.ADS_TYPE_INTERS, 3);

        if (!canConfigLimit(config)) {
            return false;
        }
        String log;
        // Needs the normal interstitial closed at least placement 3's interOtherItst ago (constant
        // fallback 30) and the last game-play interstitial closed at least placement 3's spaceTime
        // ago.
        int interTime = (int) ((System.currentTimeMillis() - mInterCloseTime) / 1000);
        int interOtherTime = getPlayInterOtherTime(3);
        int gamePlayInterTime = (int) ((System.currentTimeMillis() - mGamePlayInterCloseTime) / 1000);
        int gamePlayInterSapce = (int) getInterConfigSpace(AdType.ADS_TYPE_INTERS, 3);
        log = String.format(Locale.ENGLISH, "canGamePlayInterShow 插屏展示间隔：%d，服务器配置时间:%d", interTime, interOtherTime);
        log = String.format(Locale.ENGLISH, "canGamePlayInterShow 展示间隔时间：%d,服务器配置时间:%d", gamePlayInterTime, gamePlayInterSapce);
        return interTime >= interOtherTime && gamePlayInterTime >= gamePlayInterSapce;
    }

    // 信息流间隔
    public void setNativeClose() {
        mNativeCloseTime = System.currentTimeMillis();
    }
}
