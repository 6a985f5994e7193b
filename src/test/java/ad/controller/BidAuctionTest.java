/*
 * Robolectric tests of header bidding on InterstitialAdController and the banner manager against
 * the local bid server (LocalServer and BidService). Each test seeds demand with
 * BidService.putDemand, builds a config whose bid platforms come from bidPlat, loads, then polls
 * with waitUntil until the recorded events or the server's logged requests and win/loss notices
 * show the outcome. setUp has to run before each test: it starts the server, clears earlier demand
 * and records, boots an activity and waits for the Vungle SDK manager to report itself
 * initialised. Listener callbacks land in the events list through OwnWaterfallTest.recorder.
 */
package ad.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ads.adapter.AdsBaseAdapter;
import ads.adapter.FacebookSdkManager;
import ads.adapter.VungleSdkManager;
import ads.AdsSdkManager;
import ads.config.AdPlatDistribConfig;
import ads.config.BannerConfig;
import ads.config.BidPlatConfig;
import ads.listener.AdCallback2;
import ads.config.InterstitialConfig;
import localserver.BidService;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class BidAuctionTest {

    private Activity act;
    /**
     * Filled by the recorder with "success", "failed", "show", "click" and "close"; JUnit builds a
     * fresh test instance per test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        LocalServer.start();
        // Clearing here keeps counts such as requests().size() == 1 and an empty notice list tied
        // to the current test only.
        BidService.clear();
        act = OwnWaterfallTest.boot();
        // the S2S adapters bid only once their network's SDK is up
        VungleSdkManager.getInstance().initSDK(act, "app1", null);
        waitUntil(() -> VungleSdkManager.getInstance().isInit());
    }

    /**
     * Polls the condition up to 150 times; each round moves Robolectric's main-looper clock 100 ms
     * ahead and sleeps 20 ms of real time so the server's threads can answer. A timeout is not an
     * error here, since callers assert afterwards, but any exception thrown by the condition
     * becomes an AssertionError.
     */
    static void waitUntil(Callable<Boolean> done) {
        try {
            for (int i = 0; i < 150 && !done.call(); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ids is the comma-separated ad id value; with "app1,pl1" the bid request carries tagId pl1,
     * as the first test asserts.
     */
    static BidPlatConfig bidPlat(int platformId, String ids) {
        BidPlatConfig p = new BidPlatConfig();
        p.platformId = platformId;
        p.adIdVals = ids;
        return p;
    }

    private InterstitialAdController interstitial(BidPlatConfig... plats) {
        InterstitialConfig config = new InterstitialConfig();
        config.adzType = 1;
        config.adzId = "int1";
        for (BidPlatConfig p : plats) {
            config.bidPlatVirIds.add(p);
        }
        return new InterstitialAdController(config, act, OwnWaterfallTest.recorder(events));
    }

    /**
     * True when any notice the bid server received contains the fragment, for example "r=win" or
     * "r=loss&price=3000".
     */
    private static boolean noticed(String what) {
        for (String n : BidService.notices()) {
            if (n.contains(what)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void s2sBidFromTheServerIsLoadedAndShownAndToldItWon() {
        // Demand for network key "7" with an empty placement still fills the pl1 request; the 2500
        // comes back as a price of 2.5.
        BidService.putDemand("7", "", 2500, "markup-1");
        InterstitialAdController controller = interstitial(bidPlat(790, "app1,pl1"));
        controller.load();
        waitUntil(() -> events.contains("success"));
        assertTrue(events.toString(), controller.isLoaded());
        assertEquals(1, BidService.requests().size());
        assertTrue(BidService.requests().get(0), BidService.requests().get(0).contains("\"tagId\":\"pl1\""));
        assertEquals(2.5, controller.getBidWinAdapter().getAdPrice(), 1e-9);
        // Win notices are sent asynchronously after the load succeeds, so the test waits for one
        // before asserting on it.
        waitUntil(() -> noticed("r=win"));
        assertTrue(BidService.notices().toString(), noticed("r=win"));
        controller.show();
        waitUntil(() -> events.contains("show"));
        assertTrue(events.toString(), events.contains("show"));
    }

    @Test
    public void highestBidWinsAndTheOtherIsToldItLostAtTheWinningPrice() {
        BidService.putDemand("7", "pl1", 1500, "markup-1");
        BidService.putDemand("7", "pl2", 3000, "markup-2");
        // Platforms 790 and 79001 both bid against network 7's demand, told apart by placement:
        // pl1 bids 1500 (1.5) and pl2 bids 3000 (3.0).
        InterstitialAdController controller = interstitial(bidPlat(790, "app1,pl1"), bidPlat(79001, "app1,pl2"));
        controller.load();
        // Two notices are expected: one win for the 3000 bid and one loss for the 1500 bid.
        waitUntil(() -> events.contains("success") && BidService.notices().size() == 2);
        AdsBaseAdapter winner = controller.getBidWinAdapter();
        assertEquals(79001, winner.getAdPlatId());
        assertEquals(3.0, winner.getAdPrice(), 1e-9);
        // The winner records the runner-up's platform and price: 790 at 1.5.
        assertEquals(790, winner.getLosePlat());
        assertEquals(1.5, winner.getLosePrice(), 1e-9);
        List<String> notices = BidService.notices();
        assertTrue(notices.toString(), noticed("r=win"));
        // The loss notice carries the winning price in the server's units, 3000 rather than 3.0.
        assertTrue(notices.toString(), noticed("r=loss&price=3000"));
    }

    @Test
    public void everyLoserIsToldTheWinnersSeat() {
        BidService.putDemand("7", "pl1", 1500, "markup-1");
        BidService.putDemand("7", "pl2", 3000, "markup-2");
        BidService.putDemand("7", "pl3", 2000, "markup-3");
        InterstitialAdController controller = interstitial(bidPlat(790, "app1,pl1"), bidPlat(79001, "app1,pl2"),
                bidPlat(79002, "app1,pl3"));
        controller.load();
        // Three bidders produce three notices: one win for 79001 at 3000 and one loss each for 790
        // at 1500 and 79002 at 2000.
        waitUntil(() -> events.contains("success") && BidService.notices().size() == 3);
        List<String> notices = BidService.notices();
        // Both losers must name the winning seat 79001 along with the winning price 3000.
        assertEquals(notices.toString(), 2, notices.stream().filter(n -> n.endsWith("r=loss&price=3000&seat=79001")).count());
    }

    @Test
    public void bksBidderIsAuctionedByNameAndItsPayloadLoads() {
        // Platform 737 needs the Facebook SDK manager started too; its demand key "facebook_737"
        // and placement "111_222" match the first part of the ids "111_222,x".
        FacebookSdkManager.getInstance().initSDK(act, "", null);
        BidService.putDemand("facebook_737", "111_222", 1800, "payload-1");
        InterstitialAdController controller = interstitial(bidPlat(737, "111_222,x"));
        controller.load();
        waitUntil(() -> events.contains("success"));
        assertTrue(events.toString(), controller.isLoaded());
        // This bidder is auctioned through the reqBks endpoint instead of the S2S bid request.
        assertTrue(BidService.requests().get(0), BidService.requests().get(0).startsWith("/BiddingServer/bid/reqBks"));
        assertEquals(1.8, controller.getBidWinAdapter().getAdPrice(), 1e-9);
    }

    @Test
    public void bannerBidAboveTheWaterfallPriceTakesTheBannerSlot() {
        // A 4000 bid is worth 4.0, above the house banner's waterfall price of 1.0 set just below.
        BidService.putDemand("7", "", 4000, "markup-b");
        BannerConfig config = new BannerConfig();
        config.adzType = 0;
        config.adzId = "ban1";
        AdPlatDistribConfig house = OwnWaterfallTest.plat(0, "1,house_banner", 1);
        house.price = 1.0;
        config.adPlatDistribConfigs.add(house);
        config.bidPlatVirIds.add(bidPlat(790, "app1,pl1"));
        AdsSdkManager manager = (AdsSdkManager) AdsSdkManager.getInstance();
        manager.initBanner(config, act, new AdCallback2() {
            public void onReceiveAdSuccess() { events.add("success"); }
            public void onReceiveAdFailed(String error) { events.add("failed"); }
            public void onShowAd() { events.add("show"); }
            public void onClickAd() { events.add("click"); }
            public void onCloseAd() { events.add("close"); }
        });
        manager.loadBanner();
        waitUntil(() -> manager.bannerAd.isSuccessBidAd());
        manager.showBanner(1);
        waitUntil(() -> events.contains("show"));
        // The banner ends in the bidding-win state with platform 790's adapter, not the house
        // waterfall entry.
        assertEquals(manager.bannerAd.STATE_BIDDING_WIN, manager.bannerAd.AdState);
        assertEquals(790, manager.bannerAd.getBidWinAdapter().getAdPlatId());
        assertTrue(events.toString(), events.contains("show"));
    }

    @Test
    public void noDemandMeansNoFillAndNoNotice() {
        // No demand is seeded, so the single bid request comes back empty.
        InterstitialAdController controller = interstitial(bidPlat(790, "app1,pl1"));
        controller.load();
        waitUntil(() -> controller.isBidFail());
        assertTrue(controller.isBidFail());
        assertEquals(1, BidService.requests().size());
        assertFalse(controller.isLoaded());
        assertFalse(events.toString(), events.contains("success"));
        // An unfilled round sends neither a win notice nor a loss notice.
        assertTrue(BidService.notices().isEmpty());
    }
}
