/*
 * Drives one ad network per format through the real controllers under Robolectric and checks the
 * order of the listener calls it makes. Each test boots the app, builds a zone config holding one
 * or more platform entries, and wires the controller to a recorder proxy that appends each
 * callback name to the shared events list. It then loads, waits, shows and taps the close button
 * of the latest dialog. JUnit makes a fresh instance per test, so events starts empty each time,
 * and the letter prefixes together with NAME_ASCENDING fix the run order.
 */
package com.synovan.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.controller.HotSplashAd;
import ad.controller.InterstitialAdController;
import ad.controller.RewardVideoAd2;
import ads.AdsSdkManager;
import ads.adapter.DauAdsApp;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.config.InterstitialConfig;
import ads.config.SplashConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdCallback2;
import ads.listener.AdListener3;
import ads.listener.SplashAdListener;
import ads.listener.VideoAdCallback;

/** One network per format loads, shows and closes through its controller's waterfall and the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdaptersFormatsTest {

    /**
     * Callback names in arrival order, filled by the recorder proxies; failure callbacks also
     * carry their first argument after a colon.
     */
    private final List<String> events = new ArrayList<>();

    /** The names come in this order, each one after the one before it. */
    private void assertInOrder(String... names) {
        // Each name is searched only after the previous match, so other events may sit in between
        // and a repeated name must really occur again. Example: events [A, B, A] with names A, A:
        // the first A is found at 0 and from becomes 1; the sublist [B, A] gives index 1, so from
        // becomes 3.
        int from = 0;
        for (String name : names) {
            // The index is relative to the sublist, which is why from moves on by at + 1 rather
            // than being set to at.
            int at = events.subList(from, events.size()).indexOf(name);
            assertTrue(events.toString(), at >= 0);
            from += at + 1;
        }
    }

    /** A hot splash of zone adzId over the given platforms, loading, its events recorded. */
    private HotSplashAd loadHotSplash(String adzId, AdPlatDistribConfig... plats) {
        // The load is only started here; callers wait on events themselves before showing.
        Activity act = AdaptersTestSupport.boot();
        SplashConfig config = new SplashConfig();
        config.adzId = adzId;
        config.adPlatDistribConfigs.addAll(Arrays.asList(plats));
        // The FrameLayout is the container the hot splash is handed, built on the booted activity.
        HotSplashAd splash = new HotSplashAd(new FrameLayout(act), config, act,
                AdaptersTestSupport.recorder(SplashAdListener.class, events));
        splash.load();
        return splash;
    }

    @Test
    public void aLineRewardedVideoRewardsBeforeClose() {
        Activity act = AdaptersTestSupport.boot();
        VideoInterConfig config = new VideoInterConfig();
        config.adzId = "video1";
        config.adPlatDistribConfigs.add(AdaptersTestSupport.plat(LineVideoAdapter.ADPLAT_ID, "app1,slot1"));
        RewardVideoAd2 video = new RewardVideoAd2(config, act, AdaptersTestSupport.recorder(VideoAdCallback.class, events));
        video.load();
        // waitFor gives up silently after its rounds, so it is the following assert that fails
        // when no load ever arrives.
        AdaptersTestSupport.waitFor(() -> events.contains("onVideoAdLoaded"));
        assertTrue(events.toString(), video.isLoaded());
        video.show();
        // Runs the show work posted to the main looper so the full-screen dialog is up before its
        // close button is looked for.
        AdaptersTestSupport.idle();
        AdaptersTestSupport.closeFullScreen();
        // The reward must be reported after the video starts and before the close, not only
        // somewhere in the list.
        assertInOrder("onVideoAdLoaded", "onVideoStarted", "onVideoRewarded", "onVideoAdClosed");
    }

    /**
     * The zone's events reach the adapter through the AppLovin manager's one shared dialog. The manager is made
     * afresh, so the dialog belongs to this test's activity whatever ran before in this process.
     */
    @Test
    public void applovinInterstitialShowsAndClosesThroughTheSharedDialog() {
        Activity act = AdaptersTestSupport.boot();
        ApplovinSdkManager.instance = null;
        InterstitialConfig config = new InterstitialConfig();
        config.adzId = "inters1";
        // AppLovin is given a single id here, whereas the video and splash networks in this class
        // take two comma-separated ids.
        config.adPlatDistribConfigs.add(AdaptersTestSupport.plat(ApplovinInterstitialAdapter.ADPLAT_ID, "zone1"));
        InterstitialAdController inters = new InterstitialAdController(config, act,
                AdaptersTestSupport.recorder(AdListener3.class, events));
        inters.load();
        AdaptersTestSupport.waitFor(() -> events.contains("onReceiveAdSuccess"));
        inters.show();
        AdaptersTestSupport.idle();
        AdaptersTestSupport.closeFullScreen();
        assertInOrder("onReceiveAdSuccess", "onShowAd", "onCloseAd");
    }

    @Test
    public void unityBannerShowsAfterAppLevelInit() {
        Activity act = AdaptersTestSupport.boot();
        // Called before getAllApps, as in the lookup test, so the returned map holds the app
        // adapters; the Unity one then starts its SDK with the game id.
        DauAdsApp.getInstance().getAllAppPlatId();
        DauAdsApp.getInstance().getAllApps().get(UnityBannerAdapter.ADPLAT_ID).initAdsSdk(act.getApplication(), "game1");
        // This waits on ads.adapter.AdsSdkManager, a different class from the imported
        // ads.AdsSdkManager used below, hence the full name.
        AdaptersTestSupport.waitFor(() -> ads.adapter.AdsSdkManager.getInstance().isInit());
        BannerConfig config = new BannerConfig();
        config.adzType = 0;
        config.adzId = "ban1";
        config.adPlatDistribConfigs.add(AdaptersTestSupport.plat(UnityBannerAdapter.ADPLAT_ID, "game1,banner1"));
        AdsSdkManager manager = (AdsSdkManager) AdsSdkManager.getInstance();
        manager.initBanner(config, act, AdaptersTestSupport.recorder(AdCallback2.class, events));
        manager.showBanner(1);
        AdaptersTestSupport.waitFor(() -> events.contains("onShowAd"));
        assertTrue(events.toString(), events.contains("onReceiveAdSuccess") && events.contains("onShowAd"));
        // At least one child in the banner's view shows the ad view was actually added, not only
        // reported as shown.
        assertTrue(manager.bannerAd.getAdView().getChildCount() > 0);
    }

    @Test
    public void vungleHotSplashClosesAfterShow() {
        HotSplashAd splash = loadHotSplash("hot1", AdaptersTestSupport.plat(VungleSplashAdapter.ADPLAT_ID, "app1,place1"));
        AdaptersTestSupport.waitFor(() -> events.contains("onReceiveAdSuccess"));
        splash.show();
        AdaptersTestSupport.idle();
        AdaptersTestSupport.closeFullScreen();
        assertInOrder("onReceiveAdSuccess", "onShowAd", "onCloseAd");
    }

    /** A platform capped at two shows loads again after its first show. */
    @Test
    public void hotSplashReloadsAfterOneShowUnderACapOfTwo() {
        AdPlatDistribConfig plat = AdaptersTestSupport.plat(VungleSplashAdapter.ADPLAT_ID, "app1,place1");
        // Of the four comma-separated entries only the third, index 2, is non-zero.
        plat.timesLimit = "0,0,2,0";
        // shows are counted under the zone id; the platform cap is read under the hot-splash type, 2
        HotSplashAd splash = loadHotSplash("2", plat);
        AdaptersTestSupport.waitFor(() -> events.contains("onReceiveAdSuccess"));
        splash.show();
        AdaptersTestSupport.idle();
        AdaptersTestSupport.closeFullScreen();
        // Waits until a success arrives after the show, which can only be the reload triggered
        // once the first show is closed.
        AdaptersTestSupport.waitFor(() -> events.lastIndexOf("onReceiveAdSuccess") > events.indexOf("onShowAd"));
        assertInOrder("onReceiveAdSuccess", "onShowAd", "onCloseAd", "onReceiveAdSuccess");
    }

    @Test
    public void emptyPlacementFailsTheLoad() {
        // The placement after the comma is only a space, so the Vungle load must fail and the
        // first event must be a failure.
        loadHotSplash("hot2", AdaptersTestSupport.plat(VungleSplashAdapter.ADPLAT_ID, "app1, "));
        AdaptersTestSupport.waitFor(() -> !events.isEmpty());
        // Failure entries carry a colon and the reason, hence startsWith rather than equals.
        assertTrue(events.toString(), events.get(0).startsWith("onReceiveAdFailed"));
    }

    /** A platform failing while another of the round is still loading is no failed load once the other loads. */
    @Test
    public void failureWhileAnotherPlatformLoadsIsNotReported() {
        // Pangle is given a blank second id and fails, while Vungle in the same round has both ids
        // and loads.
        loadHotSplash("hot3", AdaptersTestSupport.plat(PangleAppOpenAdapter.ADPLAT_ID, "app1, "),
                AdaptersTestSupport.plat(VungleSplashAdapter.ADPLAT_ID, "app1,place1"));
        AdaptersTestSupport.waitFor(() -> events.contains("onReceiveAdSuccess"));
        // The whole list must be exactly one success: the Pangle failure must not surface as
        // onReceiveAdFailed.
        assertEquals(events.toString(), Arrays.asList("onReceiveAdSuccess"), events);
    }
}
