/*
 * Holds the process-wide AppLovin SDK instance, its single interstitial dialog and the per-zone
 * listeners that adapters register. Unit ids gathered from ad configs and from addAdUnitId are
 * passed to the SDK settings when getApplovinSdk first builds the SDK. initPlatforSDK then
 * initializes it and, in the init callback, applies consent and age-restriction settings before
 * reporting success through OnInitSuccess. getDialog creates the dialog once and forwards its
 * click, display and hide events to the ShowListener stored for the ad's zone id.
 */
package com.synovan.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.DeviceInfo2;
import ads.config.AdzConfig2;
import app.core.AppHelper;
import ads2.AdsFacade;
import app.ads2.AdsManager2;
import app.ads2.AgeRestrictionHelper;
import app.reflect.AnnotationReflector;

public class ApplovinSdkManager extends AppInitManager {
    /**
     * Lazily created singleton; volatile so that the double-checked locking in getInstance
     * publishes a fully constructed object.
     */
    public static volatile ApplovinSdkManager       instance;

    /**
     * Read only when the SDK is first built, so ids added after getApplovinSdk has run do not
     * reach the SDK settings.
     */
    public List<String>                             adUnitIds            = new ArrayList<>(); // 初始化 adUnitId
    public AppLovinSdk                              applovinSdk          = null;
    private AppLovinInterstitialAdDialog            interstitialAdDialog;
    /**
     * Keyed by zone id, so each zone holds one listener: a later addShowListener for the same zone
     * overwrites the earlier one. Events for zones without an entry are dropped.
     */
    private Map<String, ShowListener> mShowIntersMap       = new HashMap<>(); // 展示监听

    private ApplovinSdkManager() {
        TAG = "ApplovinInitManager ";
    }

    private void addMaxAdUnitId() { // 初始化 maxIds 用于初始化。
        Collection<AdzConfig2> values = AdsFacade.getInstance().adzConfigs.values();
        for (AdzConfig2 config2 : values) {
            // Only configs with union type 3 contribute; the whole id value is added without
            // splitting, and duplicates are skipped.
            if (config2.adzUnionType == 3) {
                String adUnionIdVals = config2.adzUnionIdVals;
                if (!TextUtils.isEmpty(adUnionIdVals)) {
                    if (!adUnitIds.contains(adUnionIdVals)) {
                        adUnitIds.add(adUnionIdVals);
                    }
                }
            }
        }
    }

    public static ApplovinSdkManager getInstance() {
        if (instance == null) {
            synchronized (ApplovinSdkManager.class) {
                if (instance == null) {
                    instance = new ApplovinSdkManager();
                }
            }
        }
        return instance;
    }

    public void addAdUnitId(int platId, String adIdVals) {
        if(platId == 760 || platId == 859 || platId == 145 || platId == 242) {
            if (!TextUtils.isEmpty(adIdVals)) {
                // Values without a comma are ignored; otherwise the part before the first comma is
                // kept, e.g. "abc,def" adds "abc" once.
                if (adIdVals.contains(",")) {
                    String[] split = adIdVals.split(",");
                    String unitId = split[0];
                    if (!adUnitIds.contains(unitId)) {
                        adUnitIds.add(unitId);
                    }
                }
            }
        }
    }

    public void addShowListener(String zoneId, ShowListener showListener) { // 添加监听
        mShowIntersMap.put(zoneId, showListener);
    }

    public AppLovinSdk getApplovinSdk(Context context) {
        // Built once, with the unit ids collected so far and the UUID from DeviceInfo2 as user
        // identifier; later calls return the same instance whatever context they pass.
        if (applovinSdk == null) {
            AppLovinSdkSettings settings = new AppLovinSdkSettings(context);
            addMaxAdUnitId();
            if (adUnitIds != null && adUnitIds.size() > 0) {
                settings.setInitializationAdUnitIds(adUnitIds);
            }
            applovinSdk = AppLovinSdk.getInstance(settings, context);
            String uuid = DeviceInfo2.loadOrCreateUuid(false);
            applovinSdk.setUserIdentifier(uuid);
        }
        return applovinSdk;
    }

    public AppLovinInterstitialAdDialog getDialog(Context context) {
        // Created on first use with the context passed at that time; later calls reuse it
        // regardless of the context they pass.
        if (interstitialAdDialog == null) {
            interstitialAdDialog = AppLovinInterstitialAd.create(getApplovinSdk(context), context);
            interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() { // 点击
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    String s = appLovinAd.getZoneId();
                    log("adClicked s : " + s);
                    // Routes the event by zone id to the listener an adapter registered; both
                    // checks keep missing or null entries from throwing.
                    if (mShowIntersMap.containsKey(s)) {
                        if (mShowIntersMap.get(s) != null) {
                            mShowIntersMap.get(s).adClicked(appLovinAd);
                        }
                    }
                }
            });
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    String s = appLovinAd.getZoneId();
                    log("adDisplayed s : " + s);
                    if (mShowIntersMap.containsKey(s)) {
                        if (mShowIntersMap.get(s) != null) {
                            mShowIntersMap.get(s).adDisplayed(appLovinAd);
                        }
                    }
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    String s = appLovinAd.getZoneId();
                    log("adHidden s : " + s);
                    if (mShowIntersMap.containsKey(s)) {
                        if (mShowIntersMap.get(s) != null) {
                            mShowIntersMap.get(s).adHidden(appLovinAd);
                        }
                    }
                }
            });
        }
        return interstitialAdDialog;
    }

    @Override
    public void initPlatforSDK(final Context context) {
        applovinSdk = getApplovinSdk(context); // 初始化 sdk启动
        applovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration config) {
                boolean isEEA = AdsManager2.getInstance().isLocationEea(context);
                boolean allowPersonalAds =  AdsManager2.getInstance().isAllowPersonalAds(context);
                // Consent is set only inside the EEA, true or false depending on whether
                // personalized ads are allowed; outside the EEA the SDK's consent state is left
                // untouched.
                if (isEEA) { // 如果是在EEA区域
                    if (allowPersonalAds) { // 在EEA 下，用户同意 GDPR 可以允许个性化广告,否则 不允许 个性化广告
                        AppLovinPrivacySettings.setHasUserConsent(true, context);
                    } else {
                        AppLovinPrivacySettings.setHasUserConsent(false, context);
                    }
                }
                boolean coppa = AnnotationReflector.getAdsConstantBoolean("AdsFamilyProject", false); //亲子 app 的 coppa 是true,其他是 false
                // Age restriction is only switched on here, never off; updatePrivacyStates can set
                // it either way.
                if (coppa) {
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(true, context); // COPPA-儿童上网隐私和执行法,可设置必须为 true
                }
                // Reported after the privacy settings so that they are already in place when
                // success is announced.
                OnInitSuccess(config);

            }
        });
    }

    public void setChildDirected(boolean tag, Context context) { // COPPA,儿童定向tag
        // A null context makes this a no-op.
        if(context != null){
            AppLovinPrivacySettings.setIsAgeRestrictedUser(tag,context);
        }
    }

    public interface ShowListener {
        void adDisplayed(AppLovinAd ad);                         // 展示广告

        void adHidden(AppLovinAd ad);                            // 关闭广告

        void adClicked(AppLovinAd ad);                           // 点击广告
    }

    @Override
    public void updatePrivacyStates() {
        // Pulls the current age-restriction state from AgeRestrictionHelper and applies it with
        // the application context, so no Activity is needed.
        setChildDirected(AgeRestrictionHelper.isAgeRestrictedUser(), AppHelper.getApplication());
    }
}
