/*
 * Tests house ads, platform 0, through the own waterfall driven by AdsSdkManager: HouseAdsService
 * on the local server publishes ad JSON per position and resources, and records tracking hits. One
 * test instead reads the offline config archive through AdsManager2. The last four tests call the
 * ad.response layer directly: AdLoader2 with the ad cache, AdResponseParser's field rules, saving
 * to AdCacheManager, and weighted platform picks from an offline AdsList. Activities come from
 * OwnWaterfallTest's boot, views are located with its find, and the callback tests poll a per-test
 * event list through waitFor, which runs main-looper time.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ad.controller.OwnWaterfallTest.boot;
import static ad.controller.OwnWaterfallTest.find;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.self.api.config.bean.AdsList;
import com.self.api.utils.SDKException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.controller.OwnWaterfallTest;
import ad.response.AdCacheManager;
import ad.response.AdInfo2;
import ad.response.AdLoadCallback;
import ad.response.AdResponseParser;
import ad.response.FileDirs;
import ad.response.UrlUtils;
import ads.AdsSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdCallback2;
import ads.listener.VideoAdCallback;
import ads.view.BannerAdView;
import ads2.AdsFacade;
import app.ads.config.AdsManager2;
import localserver.HouseAdsService;
import localserver.LocalServer;

/**
 * House ads (platform 0) served by the local stand-in of the own ad server or by the offline config
 * archive, through the own waterfall; and the rules of the ad.response parser and cache.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    /**
     * Wraps OwnWaterfallTest's platform config with a third argument of 1, then lengthens its
     * rotation timeout.
     */
    static AdPlatDistribConfig plat(int platId, String ids) {
        AdPlatDistribConfig p = OwnWaterfallTest.plat(platId, ids, 1);
        // the served ad comes in real time while the test's clock runs ahead
        p.rotaTimeout = 30;
        return p;
    }

    /**
     * Up to 100 rounds of 100 ms looper time plus 30 ms real sleep; it returns silently on
     * timeout, so callers assert afterwards.
     */
    static void waitFor(List<String> events, String event) {
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(30); } catch (InterruptedException e) { }
        }
    }

    @Test
    public void houseVideoLoadsPlaysRewardsAndClosesThroughTheWaterfall() {
        LocalServer.start();
        String video = HouseAdsService.resourceUrl("clip.mp4");
        // The published ad points its vUrl at this resource, 2048 zero bytes, with a 2-second
        // duration and a complete-tracking URL on the local server.
        HouseAdsService.putResource("clip.mp4", new byte[2048]);
        HouseAdsService.publish("video", "{\"adtype\":\"video\",\"vDtl\":{\"vUrl\":\"" + video + "\",\"vDura\":2,"
                + "\"evt\":{\"complete\":[\"" + LocalServer.url("/AdsApiServ/ad/track?e=complete") + "\"]}},"
                + "\"action\":{\"att\":\"2\",\"atu\":\"http://example.invalid/app\"}}");
        Activity act = boot();
        // the player library reads the downloaded file's length; the test machine has no decoder
        ShadowMediaMetadataRetriever.addMetadata(FileDirs.getLocatDirPath() + "/" + UrlUtils.getUrlFileName(video, ".mp4"),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        final List<String> events = new ArrayList<>();
        VideoInterConfig config = new VideoInterConfig();
        config.adzType = 4;
        config.adzId = "video1";
        // Platform 0 with the ids "1,house_video" sends the waterfall to the house ad server.
        config.adPlatDistribConfigs.add(plat(0, "1,house_video"));
        AdsSdkManager manager = (AdsSdkManager) AdsSdkManager.getInstance();
        manager.initVideo(config, act, new VideoAdCallback() {
            public void onVideoAdLoaded() { events.add("loaded"); }
            public void onVideoAdFailedToLoad(String error) { events.add("failed " + error); }
            public void onVideoStarted() { events.add("started"); }
            public void onVideoAdClick() { events.add("click"); }
            public void onVideoCompleted() { events.add("completed"); }
            public void onVideoRewarded(String rewardType) { events.add("rewarded"); }
            public void onVideoAdClosed() { events.add("closed"); }
        });
        manager.loadVideo();
        waitFor(events, "loaded");
        assertTrue(events.toString(), manager.isVideoReady());
        manager.showVideo("");
        waitFor(events, "started");
        // The house video is added to the activity's window, so its player is found under the
        // decor view.
        VideoView player = find(act.getWindow().getDecorView(), VideoView.class);
        assertNotNull(events.toString(), player);
        // Firing the completion listener directly stands for the end of playback; it is called
        // with a null player.
        Shadows.shadowOf(player).getOnCompletionListener().onCompletion(null);
        waitFor(events, "rewarded");
        ViewGroup ad = (ViewGroup) player.getParent();
        // The test relies on the second child of the player's parent being the close control.
        ad.getChildAt(1).performClick();
        waitFor(events, "closed");
        // Completion must come before the reward, and the reward before closing.
        assertTrue(events.toString(), events.indexOf("completed") < events.indexOf("rewarded")
                && events.indexOf("rewarded") < events.indexOf("closed"));
        // Closing removes the ad view from its parent.
        assertNull(ad.getParent());
        // The complete-tracking request is sent asynchronously, so it is polled for up to 40 × 50
        // ms.
        for (int i = 0; i < 40 && !HouseAdsService.hits().contains("e=complete"); i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        assertTrue(HouseAdsService.hits().toString(), HouseAdsService.hits().contains("e=complete"));
    }

    @Test
    public void aPositionTheServerHasNoAdsForIsANoFill() {
        LocalServer.start();
        // With nothing published, the banner position has no ads on the server.
        HouseAdsService.clear();
        Activity act = boot();
        final List<String> events = new ArrayList<>();
        BannerConfig config = new BannerConfig();
        config.adzType = 0;
        config.adzId = "ban1";
        config.adPlatDistribConfigs.add(plat(0, "1,house_banner"));
        AdsSdkManager manager = (AdsSdkManager) AdsSdkManager.getInstance();
        manager.initBanner(config, act, new AdCallback2() {
            public void onReceiveAdSuccess() { events.add("success"); }
            public void onReceiveAdFailed(String error) { events.add("failed"); }
            public void onShowAd() { events.add("show"); }
            public void onClickAd() { events.add("click"); }
            public void onCloseAd() { events.add("close"); }
        });
        manager.showBanner(1);
        waitFor(events, "failed");
        // Exactly one callback, a failure: no success or show follows a no-fill.
        assertEquals(events.toString(), "[failed]", events.toString());
        // No banner view is added after the failure.
        assertNull(find(manager.bannerAd.getAdView(), BannerAdView.class));
    }

    @Test
    public void offlineHouseBannerComesFromTheConfigArchive() throws Exception {
        Activity act = boot();
        // Config is initialised only when boot left the app id unset.
        if (AdsFacade.getInstance().appId == null || AdsFacade.getInstance().appId.isEmpty()) {
            AdsFacade.getInstance().initConfig(RuntimeEnvironment.getApplication());
        }
        AdsManager2.getInstance().initSDK(act);
        // the archive is unpacked and read on the manager's own thread, after its first-start delay
        for (int i = 0; i < 100 && AdsManager2.getInstance().getConfig(act) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(AdsManager2.getInstance().getConfig(act));
        final List<String> events = new ArrayList<>();
        BannerConfig config = new BannerConfig();
        config.adzType = 0;
        config.adzId = "ban1";
        // Platform 521 with no ids makes the banner come from the offline config archive.
        config.adPlatDistribConfigs.add(plat(521, ""));
        AdsSdkManager manager = (AdsSdkManager) AdsSdkManager.getInstance();
        manager.initBanner(config, act, new AdCallback2() {
            public void onReceiveAdSuccess() { events.add("success"); }
            public void onReceiveAdFailed(String error) { events.add("failed " + error); }
            public void onShowAd() { events.add("show"); }
            public void onClickAd() { events.add("click"); }
            public void onCloseAd() { events.add("close"); }
        });
        manager.showBanner(1);
        waitFor(events, "show");
        assertTrue(events.toString(), events.contains("show"));
        BannerAdView view = find(manager.bannerAd.getAdView(), BannerAdView.class);
        ImageView image = (ImageView) view.getChildAt(0);
        // the archive's picture for this ad (320 x 50)
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Both success overloads append to the same list, so a single ad and a list of ads count
     * alike.
     */
    static AdLoadCallback recorder(final List<AdInfo2> got, final List<String> failures) {
        return new AdLoadCallback() {
            public void onRecieveSuccess(AdInfo2 adInfo) { got.add(adInfo); }
            public void onRecieveSuccess(List<AdInfo2> adInfos) { got.addAll(adInfos); }
            public void onRecieveFailed(String reason) { failures.add(reason); }
        };
    }

    @Test
    public void anAnswerOfSeveralAdsIsKeptAndEachCachedAdIsServedOnce() {
        LocalServer.start();
        HouseAdsService.clear();
        // Two ads are published under the same "itst" position.
        HouseAdsService.publish("itst", "{\"adtype\":\"img\",\"title\":\"first\"}");
        HouseAdsService.publish("itst", "{\"adtype\":\"img\",\"title\":\"second\"}");
        Activity act = boot();
        List<AdInfo2> got = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        AdLoader2 loader = new AdLoader2(act, "itst");
        // Three requests in turn; the inner loop waits until the total of results and failures
        // exceeds i, that is, until this request has been answered or 100 turns have passed.
        for (int i = 0; i < 3; i++) {
            loader.request(0, "itst", "p1", null, recorder(got, failures));
            for (int j = 0; j < 100 && got.size() + failures.size() <= i; j++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                try { Thread.sleep(30); } catch (InterruptedException e) { }
            }
            // the server's ads are withdrawn after the first answer
            HouseAdsService.clear();
        }
        // Across the three requests two ads and one failure come back: the published ads in their
        // order, then a failure once the server is empty and the kept ads are used up.
        assertEquals(2, got.size());
        assertEquals("first", got.get(0).getTitle());
        assertEquals("second", got.get(1).getTitle());
        assertEquals(1, failures.size());
    }

    @Test
    public void serverAdFieldsFollowTheParserRules() throws Exception {
        // Traced values: countdown "0" becomes 5000 and stays visible, close type 1 becomes 3
        // because a video URL is present, and width "abc" becomes -1.
        AdInfo2 ad = AdResponseParser.getAdvResponseData(new JSONObject("{\"countdown\":\"0\",\"adsCloseType\":1,"
                + "\"vDtl\":{\"vUrl\":\"http://v/a.mp4\"},\"w\":\"abc\","
                + "\"action\":{\"atu\":\"http://x/app.apk\",\"download_track\":[{\"tkt\":\"Track_Click\",\"tku\":[\"d\"]}]},"
                + "\"tracking\":[{\"tkt\":\"Track_Click\",\"tku\":[\"t\"]},{\"tku\":[\"dropped\"]}]}"));
        assertEquals(5000, ad.getCountDown());
        assertFalse(ad.isHiddenCountDown());
        // a video URL makes it a video ad, whatever close type came before
        assertEquals(3, ad.getCloseType());
        assertTrue(ad.getIsVideoAd());
        assertEquals(-1, ad.getWidth());
        // the top-level tracking list wins over the download one; entries without a type are dropped
        assertEquals(1, ad.getTracking().size());
        assertEquals("[t]", ad.getTracking().get("Track_Click").toString());
        // A countdown of "-1" hides the countdown instead.
        assertTrue(AdResponseParser.getAdvResponseData(new JSONObject("{\"countdown\":\"-1\"}")).isHiddenCountDown());

        String plain = "{\"status\":\"error\",\"msg\":\"none\"}";
        // A plain JSON string comes back unchanged from getDecryptConfig.
        assertEquals(plain, AdResponseParser.getDecryptConfig(plain));
        // A status of "error" makes saving throw SDKException with the server's msg as its
        // message.
        try {
            AdResponseParser.saveResponseData(plain, RuntimeEnvironment.getApplication());
            fail();
        } catch (SDKException e) {
            assertEquals("none", e.getMessage());
        }
        // Ads saved under id 7 and type "ban" are read back by both keys: another type gives null,
        // and each of the two stored ads is handed out once before a third read gives null.
        AdResponseParser.saveResponseData("{\"status\":\"success\",\"type\":\"ban\",\"adid\":7,"
                + "\"adsinfo\":[{\"title\":\"a\"},{\"title\":\"b\"}]}", RuntimeEnvironment.getApplication());
        AdCacheManager cache = AdCacheManager.getInstance(RuntimeEnvironment.getApplication());
        assertNull(cache.getAdData(7, "itst"));
        assertTrue(cache.getAdData(7, "ban").contains("\"a\""));
        assertTrue(cache.getAdData(7, "ban").contains("\"b\""));
        assertNull(cache.getAdData(7, "ban"));
    }

    @Test
    public void offlineConfigPlatformsFollowThePickRules() {
        Gson gson = new Gson();
        // every ratio 0: the first platform; a banner keeps close type 0 even for a video resource
        AdsList list = gson.fromJson("{\"adType\":\"ban\",\"platform\":[{\"id\":1,\"resType\":\"video\",\"adUrl\":\"http://o/v.mp4\"},"
                + "{\"id\":2,\"resType\":\"img\"}]}", AdsList.class);
        List<AdInfo2> picked = AdResponseParser.getApiResponseData(RuntimeEnvironment.getApplication(), list);
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).getIsVideoAd());
        assertEquals(0, picked.get(0).getCloseType());
        assertEquals("http://o/v.mp4", picked.get(0).getVideoVurl());
        // only a platform with weight can be picked
        list = gson.fromJson("{\"adType\":\"itst\",\"platform\":[{\"id\":1,\"ratio\":0,\"resType\":\"img\",\"title\":\"no\"},"
                + "{\"id\":2,\"ratio\":5,\"resType\":\"img\",\"title\":\"yes\"}]}", AdsList.class);
        // The pick is weighted, so 20 tries show that a platform with ratio 0 is never chosen over
        // one with ratio 5.
        for (int i = 0; i < 20; i++) {
            assertEquals("yes", AdResponseParser.getApiResponseData(RuntimeEnvironment.getApplication(), list).get(0).getTitle());
        }
        // An empty platform list yields null, not an empty list.
        assertNull(AdResponseParser.getApiResponseData(RuntimeEnvironment.getApplication(),
                gson.fromJson("{\"adType\":\"ban\",\"platform\":[]}", AdsList.class)));
    }
}
