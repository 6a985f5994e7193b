/*
 * Robolectric tests of the own waterfall: house ads served by the local HouseAdsService fill
 * banner and interstitial slots through AdsSdkManager or InterstitialAdController, while unknown
 * platforms and silent networks still end the request. Tests publish an ad JSON for a position
 * ("ban" or "itst") pointing at a served image, configure one platform 0 entry, then alternate
 * idleFor on the main looper with real sleeps so both Robolectric's clock and the server's real
 * threads move on. The static helpers boot, plat, find, waitFor and recorder are shared with the
 * bid tests in this package.
 */
package ad.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import ads.AdsSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdListener3;
import ads.listener.AdCallback2;
import ads.view.BannerAdView;
import ads.view.InterstitialAdView;
import localserver.HouseAdsService;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class OwnWaterfallTest {

    public static Activity boot() {
        // setup() drives the activity through its start lifecycle, and idle() then runs whatever
        // it posted to the main looper.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    /**
     * Builds one waterfall entry in the given group, with percent always 100.
     */
    public static AdPlatDistribConfig plat(int platId, String ids, int group) {
        AdPlatDistribConfig p = new AdPlatDistribConfig();
        p.platId = platId;
        p.adIdVals = ids;
        p.groupId = group;
        p.percent = 100;
        return p;
    }

    /** The first view of the given type under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void houseBannerIsShownThroughTheWaterfall() {
        LocalServer.start();
        HouseAdsService.publish("ban", "{\"adtype\":\"img\",\"url\":\"" + HouseAdsService.resourceUrl("banner.png") + "\"}");
        Activity act = boot();
        final List<String> events = new ArrayList<>();
        BannerConfig config = new BannerConfig();
        config.adzType = 0;
        config.adzId = "ban1";
        config.closeBtn = 1;
        AdPlatDistribConfig house = plat(0, "1,house_banner", 1);
        // the served ad comes in real time while the test's clock runs ahead
        house.rotaTimeout = 30;
        config.adPlatDistribConfigs.add(house);
        AdsSdkManager manager = (AdsSdkManager) AdsSdkManager.getInstance();
        manager.initBanner(config, act, new AdCallback2() {
            public void onReceiveAdSuccess() { events.add("success"); }
            public void onReceiveAdFailed(String error) { events.add("failed " + error); }
            public void onShowAd() { events.add("show"); }
            public void onClickAd() { events.add("click"); }
            public void onCloseAd() { events.add("close"); }
        });
        manager.showBanner(1);
        // At most 50 rounds, five seconds of looper time, waiting for the banner to show.
        for (int i = 0; i < 50 && !events.contains("show"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        assertTrue(events.toString(), events.contains("show"));
        ViewGroup banner = manager.bannerAd.getAdView();
        assertNotNull(banner);
        assertTrue(banner.getChildCount() > 0);
        // The served image and close button sit inside the BannerAdView, found depth first under
        // the banner container.
        BannerAdView view = find(banner, BannerAdView.class);
        // the served ad's image, then the close button
        view.getChildAt(1).performClick();
        waitFor(events, "close");
        assertTrue(events.toString(), events.contains("close"));
        // The show is tracked as an HTTP hit naming the event, the position and the placement id;
        // the loop waits up to 40 × 50 ms of real time for it to arrive.
        String shown = "e=Track_Show&pos=ban&pid=house_banner";
        for (int i = 0; i < 40 && !HouseAdsService.hits().contains(shown); i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        assertTrue(HouseAdsService.hits().toString(), HouseAdsService.hits().contains(shown));
    }

    /**
     * Up to 80 rounds, eight seconds of looper time, stopping early once the event is recorded; it
     * returns quietly on a timeout.
     */
    static void waitFor(List<String> events, String event) {
        for (int i = 0; i < 80 && !events.contains(event); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    /**
     * Failure messages are dropped, so a failure is recorded only as "failed".
     */
    static AdListener3 recorder(final List<String> events) {
        return new AdListener3() {
            public void onReceiveAdSuccess() { events.add("success"); }
            public void onReceiveAdFailed(String error) { events.add("failed"); }
            public void onShowAd() { events.add("show"); }
            public void onClickAd() { events.add("click"); }
            public void onCloseAd() { events.add("close"); }
        };
    }

    @Test
    public void houseInterstitialLoadsShowsAndClosesThroughTheWaterfall() {
        LocalServer.start();
        HouseAdsService.publish("itst", "{\"adtype\":\"img\",\"url\":\"" + HouseAdsService.resourceUrl("inters.png") + "\"}");
        Activity act = boot();
        List<String> events = new ArrayList<>();
        InterstitialConfig config = new InterstitialConfig();
        config.adzType = 1;
        config.adzId = "int1";
        config.adPlatDistribConfigs.add(plat(0, "1,house_inters", 1));
        AdsSdkManager manager = (AdsSdkManager) AdsSdkManager.getInstance();
        manager.initInterstitial(config, act, recorder(events));
        manager.loadInterstitial();
        waitFor(events, "success");
        // The interstitial is queried and shown under an empty name.
        assertTrue(events.toString(), manager.isInterstitialReady(""));
        manager.showInterstitial("");
        waitFor(events, "show");
        assertTrue(events.toString(), events.contains("show"));
        InterstitialAdView view = find(act.getWindow().getDecorView(), InterstitialAdView.class);
        // The last child of the interstitial view is its close control; after closing, the view
        // must be detached from its parent.
        view.getChildAt(view.getChildCount() - 1).performClick();
        waitFor(events, "close");
        assertTrue(events.toString(), events.contains("close"));
        assertTrue(view.getParent() == null);
    }

    /**
     * Platform 99999 has no adapter, so the load ends without any callback; waitFor therefore
     * spends its full eight seconds, after which the request is marked complete yet nothing is
     * loaded.
     */
    @Test
    public void interstitialWithoutAnyAdapterForItsPlatformsIsNotLoaded() {
        Activity act = boot();
        List<String> events = new ArrayList<>();
        InterstitialConfig config = new InterstitialConfig();
        config.adzType = 1;
        config.adPlatDistribConfigs.add(plat(99999, "x", 1));
        InterstitialAdController controller = new InterstitialAdController(config, act, recorder(events));
        controller.load();
        waitFor(events, "success");
        assertTrue(events.isEmpty());
        assertTrue(!controller.isLoaded());
        assertTrue(controller.requestComplete);
    }

    @Test
    public void groupTimeoutEndsTheWaitForANetworkThatNeverAnswers() {
        Activity act = boot();
        List<String> events = new ArrayList<>();
        InterstitialConfig config = new InterstitialConfig();
        config.adzType = 1;
        config.adPlatDistribConfigs.add(plat(0, "1,house_inters", 1));
        InterstitialAdController controller = new InterstitialAdController(config, act, recorder(events));
        controller.load();
        // the group's request task is dropped, so its adapter never calls back
        controller.mHandler.removeCallbacks(controller.requestTask);
        assertTrue(!controller.requestComplete);
        // The clock is moved 2.5 s past skipOutTime so the group timeout has fired and marks the
        // request complete although no adapter answered.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(controller.skipOutTime + 2500));
        assertTrue(controller.requestComplete);
    }
}
