package com.adv.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.AdsSdkBase;
import ads2.AdsFacade;

/**
 * Registry of the ad managers and of the own mediation's adapter classes. Classes are loaded by
 * name, so a network left out of the build is simply not offered.
 */
public class AdsClassLoader {

    private static final String[][] MANAGERS = {
            {AdsFacade.ADV_MANAGER, "ads.AdsSdkManager"},
            {AdsFacade.ADMOB_MANAGER, "ads.AdmobAdapter"},
            {AdsFacade.MAX_MANAGER, "ads.MaxAdsManager"},
    };

    private static final String S = "com.synovan.adapters.";

    private static final String[] APPS = {"ads.adapter.AdvApiAppInfo", "ads.adapter.FastAppAdapter", S + "AdsSdkAdapter", S + "AdsSdkInitAdapter", S + "AdsSdkInitAdapter2",
            S + "FastAppAdapter", S + "HeliumSdkAdapter709", S + "HyBidSdkInitAdapter", S + "InMobiInitAdapter",
            S + "LineAdapter", S + "MediationInitAdapter", S + "MintegralInitAdapter", S + "MultiPlatSdkAdapter",
            S + "MultiPlatSdkAdapter2", S + "PangleSdkAdapter", S + "PrivacyAwareAdapter", S + "ProfileSdkAdapter116",
            S + "SinglePlatSdkAdapter"};

    private static final String[] BANNERS = {"ads.adapter.BannerAdapter", "ads.adapter.HeliumBannerAdapter",
            "ads.adapter.S2sWebBannerAd", S + "AdMobBannerAdapter", S + "AdmobBannerAdapter", S + "AmazonBannerAdapter",
            S + "AppLovinBannerAdapter", S + "AppLovinBannerAdapter2", S + "ApplovinMaxBannerAdapter",
            S + "BigoBannerAdapter", S + "BigoNativeBannerAdapter", S + "ChartboostBannerAdapter",
            S + "FacebookBannerAdapter", S + "FacebookNativeBannerAdapter", S + "GoogleNativeBannerAdapter",
            S + "HyBidBanner", S + "InMobiBannerAdapter", S + "InMobiNativeBannerAdapter",
            S + "IronSourceDemandOnlyBannerAdapter", S + "MbNativeBannerAdapter", S + "MintegralBanner",
            S + "MintegralBannerAdapter", S + "MintegralNativeBannerAdapter", S + "MyTargetBannerAdapter",
            S + "NetMarvelBannerAdapter", S + "PangleBannerAdapter", S + "PrefsStore", S + "PubmaticBannerAdapter",
            S + "UnityBannerAdapter", S + "VungleBannerAdapter"};

    // ads.adapter.VideoInterstitialApi declares the house platform id 0 as InterstitialAdapter does; a
    // controller keeps one class per id (the later listed), so only InterstitialAdapter is listed.
    private static final String[] INTERS = {"ads.adapter.HeliumInterstitialAdapter", "ads.adapter.InterstitialAdapter",
            "ads.adapter.S2SInterstitialVideoAdapter", S + "AdMobInterstitialAdapter", S + "AdmobInterstitialAdapter",
            S + "AmazonInterstitialAdapter2", S + "AppLovinInterstitialAdapter", S + "ApplovinInterstitialAdapter",
            S + "BigoInterstitialAdapter", S + "ChartboostInterstitialAdapter", S + "FacebookInterstitialAdapter",
            S + "HyBidInterstitialAdapter", S + "InMobiInterstitialAdapter", S + "InMobiInterstitialAdapter3",
            S + "InterstitialFiveCorpAdapter", S + "IronSourceInterstitialAdapter", S + "IronSourceInterstitialAdapter2",
            S + "MyTargetInterstitialAdapter", S + "NativeInterstitialAdapter", S + "PangleInterstitialAdapter",
            S + "ProfileInterstitialAdapter", S + "TTInterstitialVideoAdapter", S + "VungleAdapter",
            S + "VungleRewardAdapter"};

    private static final String[] VIDEOS = {"ads.adapter.AlgorixVastVideoAdapter", "ads.adapter.VideoAdapter",
            S + "AdMobRewardedAdapter", S + "AmazonInterstitialAdapter",
            S + "ApplovinInterstitialVideoAdapter", S + "ApplovinRewardedAdapter", S + "BigoRewardVideoAdapter",
            S + "ChartboostRewardedAdapter", S + "HyBidRewardedAdapter", S + "InMobiInterstitialAdapter2",
            S + "IronSourceRewardedAdapter", S + "IronSourceRewardedVideoAdapter", S + "LineVideoAdapter",
            S + "MBridgeInterstitialVideoAdapter", S + "MaxInterstitialAdapter", S + "MaxRewardedAdapter2",
            S + "MintegralInterstitialVideo", S + "MintegralRewardVideoAdapter", S + "MintegralRewardVideoAdapter2",
            S + "PangleExpressRewardVideoAdapter", S + "PangleRewardVideoAdapter", S + "PubmaticRewardedAdapter", S + "TTInterstitialVideoAdapter2",
            S + "RewardedVideoAdMobAdapter", S + "RewardedVideoAdapter", S + "RewardedVideoInneractiveAdapter",
            S + "UnityInterToVideoAdapter", S + "UnityRewardedVideoAdapter", S + "VungleBidRewardAdapter",
            S + "VungleRewardedAdapter"};

    private static final String[] SPLASHES = {"ads.adapter.AppLovinSplashAdapter", "ads.adapter.AppOpenAdLoader",
            "ads.adapter.TtSplashAd", "ads.adapter.VungleSplashAdapter2"};

    private static final String[] HOT_SPLASHES = {"ads.adapter.AdmobHotSplash", S + "MaxHotSplashAdapter",
            S + "PangleAppOpenAdapter", S + "VungleS2SSplashAdapter", S + "VungleSplashAdapter"};

    public static HashMap<String, AdsSdkBase> getManagerClass() {
        HashMap<String, AdsSdkBase> managers = new HashMap<>();
        for (String[] entry : MANAGERS) {
            try {
                managers.put(entry[0], (AdsSdkBase) Class.forName(entry[1]).getMethod("getInstance").invoke(null));
            } catch (Throwable e) {
                // manager not in this build
            }
        }
        return managers;
    }

    public static HashMap<String, List<Class<?>>> getAdapterClass() {
        HashMap<String, List<Class<?>>> adapters = new HashMap<>();
        adapters.put("app", load(APPS));
        adapters.put("banner", load(BANNERS));
        adapters.put("inters", load(INTERS));
        adapters.put("video", load(VIDEOS));
        adapters.put("splash", load(SPLASHES));
        adapters.put("hotSplash", load(HOT_SPLASHES));
        return adapters;
    }

    private static List<Class<?>> load(String[] names) {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name));
            } catch (Throwable e) {
                // adapter not in this build
            }
        }
        return classes;
    }
}
