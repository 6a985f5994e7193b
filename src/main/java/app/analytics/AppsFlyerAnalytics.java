/*
 * Bridges the app's statistics routing interface to the AppsFlyer SDK through the shared
 * AppsFlyerTracker singleton, whose flags coordinate every method here. initSDK runs once. It may
 * drop the device from tracking through persisted random sampling; otherwise it configures and
 * starts the SDK and sets inited and sessionFlag. When the tracker is marked ready, the SDK waits
 * for a customer user id, which is sent at most once later by manualStartLogSession or
 * onEventOnLineTime, with sentFlag guarding both. Retention, level and revenue reporting and the
 * online-time steps are skipped until sessionFlag is set.
 */
package app.analytics;

import app.ads.DeviceInfo2;
import app.ads.PrefsHelper;
import app.ads.PriceFormatter;
import app.ads.AppUtils;
import app.ads.DebugLog;
import app.ads.ChannelManager;
import app.ads.EventTracker;
import app.ads.LaunchTracker;
import app.net.RemoteConfigReader;
import app.reflect.AnnotationReflector;
import zalvozo.PerformanceTimer;
import analytics.AnalyticsHelper;
import analytics.AnalyticsHelper2;
import activity.ActivityState;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerLib;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerAnalytics implements AppsFlyerProvider {

    @Override
    public void initSDK(Application application, boolean isReady) {
        // The inited guard turns repeat calls into no-ops, but it is set only on the path that
        // starts the SDK. A device filtered out below therefore re-runs the checks on the next
        // call, reading its persisted verdicts.
        AppsFlyerTracker afTracker = AppsFlyerTracker.getInstance();
        if(afTracker.inited){
            return;
        }
        //设置参数
        afTracker.ready = isReady;
        afTracker.application = application;

        // IMEIisValid gates starting the SDK; both the device-id check and the large-screen
        // sampling below can clear it.
        boolean IMEIisValid = true;
        int AppLocation = AnnotationReflector.getAdsConstantInt("AppLocation" , 0);
        // The device-id check runs only when the AppLocation constant is not 1 and the OS is below
        // API 29.
        if(AppLocation == 1 || Build.VERSION.SDK_INT >= 29){
            // 无需校验IMEI
        }else{
            boolean highTargetSdk = false;
            try {
                int targetSdk = UserApp.curApp().getApplicationInfo().targetSdkVersion;
                if (targetSdk >= 23) {
                    highTargetSdk = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // targetSdk<23时，校验IMEI状态
            if (!highTargetSdk) {
                // The verdict is persisted: 0 means not yet decided, 1 keeps the device and 2
                // excludes it, so each device is sampled once and keeps its result on later
                // launches.
                int imeiIsOkOnSdk23 = PrefsHelper.getInstance().getInt2("dbt_appsflyer_error_imei_user", 0);

                // 尚未判定过
                if (0 == imeiIsOkOnSdk23) {
                    if (!AppUtils.isValidDeviceId(DeviceInfo2.getDeviceId2())) {
                        // 未获得有效的IMEI，40%判定为正常，60%判定为异常
                        int rand = AppUtils.randomInt(1, 100);
                        // A roll of 40 or less stores 1 (keep) and anything higher stores 2; a
                        // device with a valid id is always stored as 1.
                        if (rand <= 40) {
                            imeiIsOkOnSdk23 = 1;
                        } else {
                            imeiIsOkOnSdk23 = 2;
                        }
                        PrefsHelper.getInstance().setInt("dbt_appsflyer_error_imei_user", imeiIsOkOnSdk23);
                    } else {
                        // 已获得有效IMEI，记为正常
                        PrefsHelper.getInstance().setInt("dbt_appsflyer_error_imei_user", 1);
                    }
                }

                if(imeiIsOkOnSdk23 == 2){
                    IMEIisValid = false;
                }
            }
        }

        if (IMEIisValid){
            // Keeps only the screen-size bits; 3 and 4 are SCREENLAYOUT_SIZE_LARGE and
            // SCREENLAYOUT_SIZE_XLARGE, so only large and extra-large screens enter the sampling.
            int dev = UserApp.curApp().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            // SCREENLAYOUT在3以上视为PAD
            boolean bPhoneDev = (dev >= 3);
            if(bPhoneDev) {
                // Same persisted 0/1/2 scheme as the device-id verdict under its own key; here a
                // roll of 60 or less keeps the device.
                int padIsValid = PrefsHelper.getInstance().getInt2("dbt_appsflyer_pad_filtered", 0);
                if (0 == padIsValid) {
                    // 尚未判定过，60%保留
                    int rand = AppUtils.randomInt(1, 100);
                    if (rand <= 60) {
                        padIsValid = 1;
                    } else {
                        padIsValid = 2;
                    }
                    PrefsHelper.getInstance().setInt("dbt_appsflyer_pad_filtered", padIsValid);
                }
                if(padIsValid == 2){
                    IMEIisValid = false;
                }
            }
        }

        if(IMEIisValid){
            PerformanceTimer.markStart("af_callback");
            // The key comes from the APPSFLYER_ID constant, with the decrypted built-in value as
            // its default; an empty constant also falls back to that value.
            String af_key = AnnotationReflector.getAdsConstantString("APPSFLYER_ID", afTracker.decrypt("=4chI2RBczRQXrMRqkAeW92luHSKHBZOtlOnLdCXh9F5"));
            if(TextUtils.isEmpty(af_key)){
                af_key = afTracker.decrypt("=4chI2RBczRQXrMRqkAeW92luHSKHBZOtlOnLdCXh9F5");
            }

            // 在线参数配置的AppsFlyer SDK连接地址
            String afRouteHost = PriceFormatter.getOrDefault(OnlineConfig.getOnlineConfigParams("af_route_host"), "");
            if (!TextUtils.isEmpty(afRouteHost)){
                AppsFlyerLib.getInstance().setHost("", afRouteHost);
            }
            AppsFlyerLib.getInstance().init(af_key, afTracker, application);
            String umeng_channel = ChannelManager.getInstance().channelResolved();
            // For a resolved channel not containing "google", automatic IMEI and Android ID
            // collection is turned off and the DeviceInfo2 values are supplied directly, with OAID
            // collection enabled above API 28; a null channel skips this block.
            if(umeng_channel != null && !umeng_channel.contains("google")){
                AppsFlyerLib.getInstance().setCollectIMEI(false);
                AppsFlyerLib.getInstance().setCollectAndroidID(false);

                // 非google渠道设置设备ID
                AppsFlyerLib.getInstance().setImeiData(DeviceInfo2.getDeviceId2());
                AppsFlyerLib.getInstance().setAndroidIdData(DeviceInfo2.getAndroidId());
                if (Build.VERSION.SDK_INT > 28) {
                    AppsFlyerLib.getInstance().setCollectOaid(true);
                }
            }
            if( UserApp.isDebugVersion() || DebugLog.enabled){
                AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
                AppsFlyerLib.getInstance().setDebugLog(true);
            }

            // With ready set, the SDK holds its start until setCustomerIdAndLogSession supplies an
            // id from manualStartLogSession or onEventOnLineTime; otherwise the id uuid|app key is
            // set right away.
            if (afTracker.ready){
                // 等待设置CustomerUserId后再启动
                AppsFlyerLib.getInstance().waitForCustomerUserId(true);
            }else{
                AppsFlyerLib.getInstance().setCustomerUserId(DeviceInfo2.getUuid() + "|" + EventTracker.getLazyInstance().getUmengAppKey());
            }

            Context context = UserApp.curApp();
            if(AnalyticsHelper2.isStepReady(7)){
                AnalyticsHelper2.submitStep(context);
            }
            // inited is set before start is called and sessionFlag only after it; sessionFlag is
            // what enables the event methods below.
            afTracker.inited = true;

            // The current activity is preferred as the start context, with the application as
            // fallback when none is tracked.
            ContextWrapper contextWrapper = ActivityState.getInstance().activity;
            if (contextWrapper == null){
                contextWrapper = afTracker.application;
            }

            AppsFlyerLib.getInstance().start(contextWrapper, null, new AppsFlyerRequestCallback(afTracker));

            afTracker.sessionFlag = true;
        }
    }

    /**
     * 主动触发启动日志上报
     */
    @Override
    public void manualStartLogSession() {
        AppsFlyerTracker afTracker = AppsFlyerTracker.getInstance();
        // Acts only when initSDK received ready=true and no id has been sent; sentFlag is the same
        // once-only guard used by onEventOnLineTime.
        if (!afTracker.ready || afTracker.sentFlag) {
            return;
        }
        // The id has the form uuid|app key, matching the one initSDK sets when not ready.
        String CustomerUserID = DeviceInfo2.loadOrCreateUuid(false) + "|" + EventTracker.getLazyInstance().getUmengAppKey();
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(CustomerUserID, afTracker.application);
        afTracker.sentFlag = true;
    }

    @Override
    public void onEvent(Context context, String eventId) {
        // Forwards without the sessionFlag check used by the other event methods.
        AppsFlyerTracker.getInstance().sendUpEvent(context, eventId);
    }

    @Override
    public void onEventNextDayStart(Context context) {
        AppsFlyerTracker af_tracker = AppsFlyerTracker.getInstance();
        if(af_tracker.sessionFlag) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            LaunchTracker logsHelper = LaunchTracker.getInstance();

            // 启动天数
            int nValue = logsHelper.getLaunchDays(context);

            String pref_key = String.format(Locale.ENGLISH, "appsflyer_%d_day_start_key", nValue);
            String pref_key_value = prefsHelper.getString2(pref_key, String.valueOf(false));
            // The flag is stored as the string "true" or "false" and defaults to "false", so a day
            // not yet seen reaches the reporting branch.
            if (PriceFormatter.isTrue(pref_key_value)) {
                String.format(Locale.ENGLISH, "%d日留存已经上报", nValue);
            } else {
                if (nValue >= 1 && nValue <= 7) {
                    String day_num_tag = String.format(Locale.ENGLISH, "day_%d_start", nValue);
                    af_tracker.sendUpEvent(context, day_num_tag);
                    AnalyticsHelper.logFirebaseEvent(day_num_tag, new Bundle());
                    // Day 2 also submits step 5, and day 3 submits step 6, when AnalyticsHelper2
                    // reports those steps ready.
                    if (nValue == 2 ) {
                        Context context2 = UserApp.curApp();
                        if(AnalyticsHelper2.isStepReady(5)){
                            AnalyticsHelper2.submitStep(context2);
                        }
                    } else if (nValue == 3) {
                        Context context2 = UserApp.curApp();
                        if(AnalyticsHelper2.isStepReady(6)){
                            AnalyticsHelper2.submitStep(context2);
                        }
                    }
                    // The flag is written only for days 1 to 7 and only after sending, so other
                    // day numbers are re-evaluated on every call.
                    prefsHelper.setString(pref_key, String.valueOf(true));
                } else {
                    String.format(Locale.ENGLISH, "第%d天打开，不用上报", nValue);
                }
            }
        }
    }

    @Override
    public void onEventOnLineTime(Long onlineTime, int onlineTimeInSec) {
        AppsFlyerTracker af_tracker = AppsFlyerTracker.getInstance();

        // 在线10分钟上报
        if (600 > (onlineTime - onlineTimeInSec) && 600 <= onlineTime) {
            if(af_tracker.sessionFlag) {
                Context context2 = UserApp.curApp();
                if(AnalyticsHelper2.isStepReady(1)){
                    AnalyticsHelper2.submitStep(context2);
                }
            }
        }

        // 在线40分钟上报
        if (2400 > (onlineTime - onlineTimeInSec) && 2400 <= onlineTime) {
            if(af_tracker.sessionFlag) {
                Context context2 = UserApp.curApp();
                if(AnalyticsHelper2.isStepReady(2)){
                    AnalyticsHelper2.submitStep(context2);
                }
            }
        }

        // Sends the customer id deferred by initSDK once the stored liveTime reaches 60 × minute.
        // minute defaults to 4.0 (threshold 240) and can be replaced by g_startAFDelayTime; for
        // example, 2.5 gives 150.
        if (af_tracker.ready && !af_tracker.sentFlag) {
            double minute = 4.0;
            String startAFDelayTime = RemoteConfigReader.getParam("g_startAFDelayTime");
            if (!TextUtils.isEmpty(startAFDelayTime)) {
                try {
                    minute = Double.valueOf(startAFDelayTime);
                } catch (Exception ex) {
                    // use default
                    ex.printStackTrace();
                }
            }
            int livetime = Integer.valueOf(PrefsHelper.getInstance().getString2("liveTime", "0"));
            if (livetime >= 60 * minute) {
                // sentFlag is set before the call, so manualStartLogSession will not send the id
                // again.
                af_tracker.sentFlag = true;
                String CustomerUserID = DeviceInfo2.loadOrCreateUuid(false) + "|" + EventTracker.getLazyInstance().getUmengAppKey();
                AppsFlyerLib.getInstance().setCustomerIdAndLogSession(CustomerUserID, af_tracker.application);
            }
        }
    }

    @Override
    public void onEventOnLineTimeNum(int nTimeLev) {
        AppsFlyerTracker af_tracker = AppsFlyerTracker.getInstance();

        if(af_tracker.sessionFlag) {
            Context context = UserApp.curApp();

            Map<String, Object> values = new HashMap<>();
            // Each time level is sent both as af_level_achieved with af_level and as a
            // time_level_N event; for example, level 3 sends time_level_3 to the tracker and to
            // Firebase.
            values.put("af_level", nTimeLev);
            af_tracker.logEvent2(context, "af_level_achieved", values);

            String timeLev_num_tag = "time_level_" + nTimeLev;
            af_tracker.sendUpEvent(context, timeLev_num_tag);

            AnalyticsHelper.logFirebaseEvent(timeLev_num_tag, new Bundle());
        }
    }

    @Override
    public void onEventRevenue(Context context, Float revenue, String contents, String contentId, String currency) {
        AppsFlyerTracker af_tracker = AppsFlyerTracker.getInstance();
        if (af_tracker.sessionFlag) {
            // -1.0 marks the online value as absent. The constant of the same name is tried next,
            // and a missing or unparseable constant falls back to 0.7.
            float revenueProportion = PriceFormatter.toFloat(OnlineConfig.getOnlineConfigParams("revenue_proportion"), -1.0F);
            if (revenueProportion == -1.0F) {
                String proportion = AnnotationReflector.getAdsConstantString("revenue_proportion", null);
                if (proportion != null) {
                    try {
                        revenueProportion = Float.parseFloat(proportion);
                    } catch (NumberFormatException e) {
                        revenueProportion = 0.7F;
                    }
                } else {
                    revenueProportion = 0.7F;
                }
            }
            Map<String, Object> values = new HashMap<>();
            // Revenue is scaled before sending; for example, 2.0 with the 0.7 default is reported
            // as 1.4.
            values.put("af_revenue", revenue * revenueProportion);
            values.put("af_content_type", contents);
            values.put("af_content_id", contentId);
            values.put("af_currency", currency);
            af_tracker.logEvent2(context, "in_app_purchase", values);
        }
    }

    @Override
    public void onEvent(Context context, String tag, Map<String, Object> map) {
        AppsFlyerTracker.getInstance().logEvent2(context, tag, map);
    }

}
