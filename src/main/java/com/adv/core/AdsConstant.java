package com.adv.core;

/**
 * The build's constants, read by name through AnnotationReflector.getAdsConstant*; a name that is not
 * declared here gives the caller's default. This build is the overseas (Google Play) one.
 */
public class AdsConstant {
    /** 1: overseas build (GDPR, foreign privacy pages); 0: domestic. */
    public static int AppLocation = 1;
    /** The ad formats this game shows; each still needs a zone in the mediation config. */
    public static boolean ShowBannerAd = true;
    public static boolean ShowInterstitialAd = true;
    public static boolean ShowVideoAd = true;
    public static boolean ShowSplashAd = true;
    /** 1: the pay server verifies each purchase before it is delivered; 0: no server verification. */
    public static int verifyStatus = 1;
    /** Bugly app id; the crash-report stand-in sends nothing anywhere. */
    public static String BUGLY_ID = "local";
}
