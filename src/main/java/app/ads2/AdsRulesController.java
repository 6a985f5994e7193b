/*
 * Static rules that decide whether each ad format may show. Each check first looks at the
 * persisted remove-ads purchase state, then at a per-format ads constant. After that come time
 * windows measured from the first ad-init time stored by saveInitTime, enabled by tokens in the
 * app version-type string and sized by remote-config day counts. Elapsed days are whole days:
 * millisecond differences divided by 86,400,000 with truncation. If saveInitTime has not run yet,
 * the current time stands in, so elapsed days are 0 and any window of 1 or more days suppresses
 * the ad.
 */
package app.ads2;

import android.content.Context;

import app.ads.PriceFormatter;
import app.reflect.AnnotationReflector;

import com.common.common.UserApp;
import com.common.common.helper.PayManagerHelper;

import java.util.Date;

/**
 * 广告控制逻辑
 */

public class AdsRulesController {
    public static final String BUILD_TIME = "BUILD_TIME";
    public static final String TAG= "DAU-AdsRulesControllerUtils";

    /**
     * Shared-prefs key holding the first ad-init time in milliseconds as a string; it is written
     * only once.
     */
    public final static String FIRST_INI_AD_TIME = "FIRST_INI_AD_TIME";
    public static final String NO_VIDEO_PARAM = "NO_VIDEO_DAY";
    public static final String NO_VIDEO = "NO_VIDEO";
    public static final int NO_VIDEO_DAY_DEF = 1;

    private final static int NO_SPLASH_AD_DAY_DEF = 1;
    private final static String NO_SPLASH_AD_PARAM = "NO_SPLASH_DAY";

    private final static int NO_BANNER_AD_DAY_DEF = 1;
    private final static String NO_BANNER_AD_PARAM = "NO_BANNER_DAY";

    private final static int NO_INTER_AD_DAY_DEF = 1;
    private final static String NO_INTER_AD_PARAM = "NO_INTERAD_DAY";

    /**
     * Window length in days after the build time, used by the FIRST_BANNER and FIRST_INTERAD
     * rules.
     */
    public final static int FIRST_AD_DAY_DEF = 3;

    private final static String FIRST_BANNER = "FIRST_BANNER";
    private final static String NO_BANNER_AD = "NO_BANNER";

    private final static String FIRST_INTERAD = "FIRST_INTERAD";
    private final static String NO_INTER_AD = "NO_INTERAD";
    private final static String NO_SPLASH_AD = "NO_SPLASH";

    /**
     * Both tokens are substring-matched in the version type, and "HIDDEN_ADS_BTN0" also contains
     * "HIDDEN_ADS_BTN", so the 0 variant must be checked first.
     */
    public final static String HIDDENGAMEADS = "HIDDEN_ADS_BTN";
    public final static String HIDDENGAMEADS0 = "HIDDEN_ADS_BTN0";

    public final static int GAMEADS_DAY_DEF = 1;

    /**
     * 判断是否已开启移除广告
     */
    public static boolean isOpenRemoveAds() {
        // Only a stored value of exactly 1 counts. A missing pref reads as "0", and an unparsable
        // value parses as 0.
        int state = getRemoveAdsState();
        if ( state == 1) {
            return true;
        }
        return false;
    }

    public static boolean isOpenRemoveVideoAds() {

        int state = getRemoveVideoAdsState();
        if ( state == 1) {
            return true;
        }
        return false;
    }

    public static int getRemoveAdsState() {
        // The general remove-ads state and the video remove-ads state live under separate keys, so
        // each can be restored on its own.
        String sstate = UserApp.getSharePrefParamValue(UserApp.curApp(), "q4g3g2", "0");
        return PriceFormatter.parseInt(sstate, 0);
    }

    public static int getRemoveVideoAdsState() {
        String sstate = UserApp.getSharePrefParamValue(UserApp.curApp(), "q4g3g2g1", "0");
        return PriceFormatter.parseInt(sstate, 0);
    }



    /**
     * Notifies PayManagerHelper before persisting. This affects only isAllowShowVideo; the other
     * checks read the general key.
     */
    public static void setRemoveVideoAds()
    {
        PayManagerHelper.getInstance().onRemoveVideoAdsStatic();
        UserApp.setSharePrefParamValue(UserApp.curApp(), "q4g3g2g1", "1");
    }
    public static void setRestoreVideoAds()
    {
        PayManagerHelper.getInstance().onRestoreVideoAdsStatic();
        UserApp.setSharePrefParamValue(UserApp.curApp(), "q4g3g2g1", "0");
    }
    public static void setRemoveAds()
    {
        PayManagerHelper.getInstance().onRemoveAdsStatic();
        UserApp.setSharePrefParamValue(UserApp.curApp(), "q4g3g2", "1");
    }

    public static void setRestoreAds()
    {
        PayManagerHelper.getInstance().onRestoreAdsStatic();
        UserApp.setSharePrefParamValue(UserApp.curApp(), "q4g3g2", "0");
    }


    /**
     * Returns true to suppress the splash ad. Checks run in order: purchase, ShowSplashAd
     * constant, NO_SPLASH window, then GDPR success.
     */
    public static boolean isNoSplash() {

        if (isOpenRemoveAds()) {
            return true;
        }

        boolean bshowSplush = AnnotationReflector.getAdsConstantBoolean("ShowSplashAd",false);// 控制splash广告是否展示
        if (!bshowSplush) {
            return true;
        }


        if (UserApp.getAppVerType().indexOf(NO_SPLASH_AD) > -1) {
            final long injectTime = System.currentTimeMillis();
            long firstInitAdTime = PriceFormatter.parseLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), injectTime);// 记录广告的注入时间
            int noSplashDay = PriceFormatter.parseInt(RemoteConfigHelper.getInstance().getOnlineParamsFormLaunch(
                    NO_SPLASH_AD_PARAM), NO_SPLASH_AD_DAY_DEF);// 获取远程配置，不注入广告的天数

            // Example with the default 1 day: first init 20 hours ago gives 0 days, and 0 < 1
            // suppresses the ad. At 30 hours it gives 1 day, so the ad is shown.
            if ((injectTime - firstInitAdTime) / (1000 * 60 * 60 * 24) < noSplashDay) {
                return true;
            }
        }
         // The splash ad is also skipped whenever the GDPR dialog reports success.
         if (UserApp.curApp().getShowGDPRSuccess()) {
            return true;
        }
        return false;
    }

    public static boolean isNoBanner() {
        if (isOpenRemoveAds()) {
            return true;
        }
        boolean bshowSplush = AnnotationReflector.getAdsConstantBoolean("ShowBannerAd",false);// 控制banner广告是否展示
        if (!bshowSplush) {
            return true;
        }

        if (UserApp.getAppVerType().indexOf(NO_BANNER_AD) > -1) { //配置了构建类型 不注入的广告
            final long injectTime = System.currentTimeMillis();// 记录注入时间
            long firstInitAdTime = PriceFormatter.parseLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), injectTime);
            int noBannerDay = PriceFormatter.parseInt(RemoteConfigHelper.getInstance().getOnlineParamsFormLaunch(
                    NO_BANNER_AD_PARAM), NO_BANNER_AD_DAY_DEF); // 免广天数，远程获取，默认1天

            // Same whole-day window as the splash rule, sized by remote NO_BANNER_DAY (default 1).
            if ((injectTime - firstInitAdTime) / (1000 * 60 * 60 * 24) < noBannerDay) {
                return true;
            }
        }
        if (UserApp.getAppVerType().indexOf(FIRST_BANNER) > -1) {// 配置广告开始是首名前3天，banner暂不请求广告
            final long injectTime = System.currentTimeMillis();// 注入最新广告时间
            long firstAdTime = PriceFormatter.parseLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), injectTime);// 获取上次注入最新广时间
            // BUILD_TIME is stored in seconds, hence the multiplication by 1000; if it is missing,
            // buildTime is 0 and the elapsed days are huge, so this rule does not suppress.
            long buildTime = PriceFormatter.parseLong(UserApp.curApp().getAndroidValue(BUILD_TIME), 0) * 1000;// 获取配置的构建时间
            // Suppresses only when both now and the first init fall in days 0–2 after the build.
            // Example: build at T, now T+50h gives 2 days, first init T+1h gives 0 days, so the
            // banner is suppressed.
            if (((injectTime - buildTime) / (1000 * 60 * 60 * 24)) < FIRST_AD_DAY_DEF // 前三天
                    && ((injectTime - buildTime) / (1000 * 60 * 60 * 24)) >= 0 // 不小于0天
                    && firstAdTime >= buildTime && ((firstAdTime - buildTime) / (1000 * 60 * 60 * 24)) < FIRST_AD_DAY_DEF
                    && ((firstAdTime - buildTime) / (1000 * 60 * 60 * 24)) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNoInterstitial() {
        if (isOpenRemoveAds()) {
            return true;
        }
        boolean bInterstitialAd = AnnotationReflector.getAdsConstantBoolean("ShowInterstitialAd",false);
        if (!bInterstitialAd) {
            return true;
        }

        if (UserApp.getAppVerType().indexOf(NO_INTER_AD) > -1) {
            final long injectTime = System.currentTimeMillis();// 记录注入时间
            long firstInitAdTime = PriceFormatter.parseLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), injectTime);// 从缓存中获取时间
            int noInterDay = PriceFormatter.parseInt(RemoteConfigHelper.getInstance().getOnlineParamsFormLaunch(
                    NO_INTER_AD_PARAM), NO_INTER_AD_DAY_DEF);

            // The NO_INTERAD window works like the splash one, sized by remote NO_INTERAD_DAY
            // (default 1).
            if ((injectTime - firstInitAdTime) / (1000 * 60 * 60 * 24) < noInterDay) {
                return true;
            }
        }


        if (UserApp.getAppVerType().indexOf(FIRST_INTERAD) > -1) {
            final long injectTime = System.currentTimeMillis();
            long firstAdTime = PriceFormatter.parseLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), injectTime);// 获取上次注入时间，即第一次
            long buildTime = PriceFormatter.parseLong(UserApp.curApp().getAndroidValue(BUILD_TIME), 0) * 1000;// 获取初包构建时间
            // Uses > 0 where the banner rule uses >= 0, so only days 1 and 2 after the build
            // suppress. Example: now T+30h (day 1) with first init at T+26h (day 1) suppresses; a
            // first init at T+5h (day 0) does not.
            if (((injectTime - buildTime) / (1000 * 60 * 60 * 24)) < FIRST_AD_DAY_DEF
                    && ((injectTime - buildTime) / (1000 * 60 * 60 * 24)) > 0
                    && ((firstAdTime - buildTime) / (1000 * 60 * 60 * 24)) < FIRST_AD_DAY_DEF
                    && ((firstAdTime - buildTime) / (1000 * 60 * 60 * 24)) > 0) { // 注入时间和上次注入时间距离初包 小于3天， 大于0天
                return true;
            }
        }

        return false;
    }

    /**
     * 后台逻辑筛选掉渠道下发，首页无插屏
     * noHomeInterstitialChannelID
     * @return
     */
    public static boolean isNoPlayInterstitial() {
        if (isOpenRemoveAds()) {
            return true;
        }
        // -1 means no channel list is configured, so interstitials stay allowed.
        int nNoPlayInterChannelID = AnnotationReflector.getAdsConstantInt("noHomeInterstitialChannelID",-1);
        if ( nNoPlayInterChannelID == -1) {
            return false;
        }
        // Each decimal digit of the constant is one channel id. Example: 358 gives channels 3, 5
        // and 8, so app channel 5 returns true; only single-digit channel ids can match.
        String channelIdDigits = String.valueOf(nNoPlayInterChannelID);
        int channelIds[] = new int[channelIdDigits.length()];
        for (int i = 0;i < channelIdDigits.length(); i++) {
            channelIds[i] = PriceFormatter.PriceParser.toDigit(channelIdDigits.charAt(i));
        }

        int appChannelId = UserApp.getAppChannelIdStatic();
        for (int i = 0 ; i < channelIds.length; i++) {
            if ( channelIds[i] == appChannelId) {
                return true;
            }
        }
        return false;
    }

    //判断是否显示游戏广告按钮
    public static boolean isShowGameAdsBtn() {
        // Unlike the is-No checks, this returns true to show, so a remove-ads purchase yields
        // false.
        if (isOpenRemoveAds()) {
            return false;
        }
        boolean isShowGameAdsBtn = AnnotationReflector.getAdsConstantBoolean("isShowGameAdsBtn",true);
        if (isShowGameAdsBtn) {
            if(UserApp.getAppVerType().indexOf(HIDDENGAMEADS0) > -1 ) {
                return false;
            }else if (UserApp.getAppVerType().indexOf(HIDDENGAMEADS) > -1) {
                final long injectTime = System.currentTimeMillis();
                long injectFirstTime = PriceFormatter.parseLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME,""),injectTime);
                // HIDDEN_ADS_BTN hides the button for GAMEADS_DAY_DEF whole days after the first
                // init, then it reappears.
                if ((injectTime - injectFirstTime) / (1000 * 60 * 60 * 24) < GAMEADS_DAY_DEF) {
                    return false;
                }
            }
        }else {
            return false;
        }
        return true;
    }


    // 是否允许显示激励视频广告
    public static boolean isAllowShowVideo() {

        // Gated by the video-only remove state, not the general remove-ads state.
        if (isOpenRemoveVideoAds()) {
            return false;
        }

        boolean bshowVideoAd = AnnotationReflector.getAdsConstantBoolean("ShowVideoAd",false);// 后台控制是否展示视频广告
        if (!bshowVideoAd) {
            return false;
        }

        int aderFirstNotShowVideoDays = AnnotationReflector.getAdsConstantInt("NotShowVideoDay", -1);
		// A parsable remote NO_VIDEO_DAY overrides the NotShowVideoDay constant, which is also the
		// fallback (default -1).
		int notShowVideoDay = PriceFormatter.parseInt(RemoteConfigHelper.getInstance().getOnlineParamsFormLaunch(NO_VIDEO_PARAM), aderFirstNotShowVideoDays);
        // Only when both sources give a negative value does the NO_VIDEO token force a 1-day
        // window; a value of 0 disables the window.
        if (notShowVideoDay < 0 && UserApp.getAppVerType().indexOf(NO_VIDEO) > -1)
            notShowVideoDay = NO_VIDEO_DAY_DEF;

        if (notShowVideoDay > 0) {
            final long injectTime = System.currentTimeMillis();
            long firstInitAdTime = PriceFormatter.parseLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), injectTime);// 获取广告注入时间
            // Example: with notShowVideoDay = 2 and first init 36 hours ago, 1 < 2, so video is
            // refused.
            if ((injectTime - firstInitAdTime) / (1000 * 60 * 60 * 24) < notShowVideoDay) {// 与当前激励视频请求通知相比，小于不展示天数
                return false;// 不展示
            }
        }
        return true;
    }

    public static void saveInitTime(Context context) {
        // Writes only while the key is empty, so later calls keep the first timestamp.
        if ("".equals(UserApp.getSharePrefParamValue(context, FIRST_INI_AD_TIME,""))) {
            UserApp.setSharePrefParamValue(context, FIRST_INI_AD_TIME, PriceFormatter.stringOf(new Date().getTime()));
        }
    }
}
