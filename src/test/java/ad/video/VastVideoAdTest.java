/*
 * Runs the server-to-server VAST video path end to end against the local server: each test fetches
 * a VAST document from VastService and hands it to the adapter as a bid's adm. The adapter then
 * downloads the media into the host activity's files directory and launches VideoAct, whose
 * playback the test drives by calling its player listener directly. Every adapter callback appends
 * a word to the shared events list, so assertions compare the exact order of callbacks. Tracking
 * requests are checked through VastService's hit list, which setUp clears before each test. The
 * last three tests call DrariLorLoader and VideoAdLoader directly to check wrapper depth,
 * malformed documents and missing media.
 */
package ad.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import ads.adapter.AbstractVideoAd;
import ads.adapter.AlgorixVastVideoAdapter;
import ads.config.AdPlatDistribConfig;
import ads.config.VideoInterConfig;
import ads.listener.AdAdapterListener;
import ads.response.AdResponse;
import app.drarilor.DrariLorLoader;
import bidding.BidResponseParser;

import com.adv.ortb.video.VideoAct;
import com.google.android.exoplayer2.Player;
import com.utils.AdsBidType;

import localserver.LocalServer;
import localserver.VastService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tic.tac.toe.xoxo.xo.two.player.R;

@RunWith(RobolectricTestRunner.class)
public class VastVideoAdTest {

    /**
     * Activity the adapter is built on: the downloaded media lands in its files directory, and
     * startShowAd launches from it, so its shadow holds the VideoAct intent.
     */
    private Activity host;
    /**
     * Callback words in arrival order; tests compare its whole string form, so any extra or
     * repeated callback fails them.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        LocalServer.start();
        // Hits from an earlier test would otherwise satisfy this test's tracking checks.
        VastService.clearHits();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the whole body before decoding it as UTF-8, so a multibyte character split across two
     * 4096-byte reads still decodes correctly.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop ends when read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Polls for up to 15 s of wall time: each turn runs the queued main-looper tasks, then checks
     * the condition, then sleeps 20 ms so background downloads and HTTP calls can progress. It
     * returns false on timeout rather than throwing, so callers wrap it in assertTrue.
     */
    private static boolean await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private final AdAdapterListener recorder = new AdAdapterListener() {
        // The bid-price callback records nothing, so no word for it ever appears in events.
        public void onBidPrice(AbstractVideoAd adapter) { }
        public void onVideoAdLoaded(AbstractVideoAd adapter) { events.add("loaded"); }
        public void onVideoAdFailedToLoad(AbstractVideoAd adapter, String error) { events.add("failed"); }
        public void onVideoStarted(AbstractVideoAd adapter) { events.add("started"); }
        public void onVideoAdClicked(AbstractVideoAd adapter) { events.add("clicked"); }
        public void onVideoCompleted(AbstractVideoAd adapter) { events.add("completed"); }
        public void onVideoRewarded(AbstractVideoAd adapter, String rewardType) { events.add("rewarded"); }
        public void onVideoAdClosed(AbstractVideoAd adapter) { events.add("closed"); }
    };

    /** The S2S video adapter as the bid round leaves it: bidding type S2S, the bid's VAST as adm. */
    private AlgorixVastVideoAdapter adapter(String adm) {
        VideoInterConfig zone = new VideoInterConfig();
        zone.adzType = 4;
        AdPlatDistribConfig plat = new AdPlatDistribConfig();
        // The test later expects the downloaded media as "225video.wav", named after this platform
        // id.
        plat.platId = 225;
        AlgorixVastVideoAdapter adapter = new AlgorixVastVideoAdapter(host, zone, plat, recorder);
        adapter.setBiddingType(AdsBidType.S2S);
        BidResponseParser bid = new BidResponseParser();
        bid.setAdm(adm);
        // The bid carries only the adm, the VAST text that startRequestAd later works from.
        adapter.onBidResult(bid);
        return adapter;
    }

    @Test
    public void vastAdFromBidToReward() throws Exception {
        final AlgorixVastVideoAdapter adapter = adapter(fetch(VastService.adUrl(2, "clip.wav", 1)));
        adapter.startRequestAd();
        // Loading includes the media download, which runs off the main thread, so the test polls
        // rather than checking once.
        assertTrue(await(() -> events.contains("loaded")));
        assertTrue(adapter.isLoaded());
        File file = new File(host.getFilesDir(), "225video.wav");
        // An exact length shows the whole media file was written, not just part of it.
        assertEquals(8044, file.length());

        adapter.startShowAd();
        // Under Robolectric startShowAd only records the launch intent; the test builds VideoAct
        // from that intent itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoAct.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoAct> controller = Robolectric.buildActivity(VideoAct.class, intent).setup();
        VideoAct act = controller.get();
        // Playback is driven by the player's state events (the player itself runs unreliably here).
        act.playerListener.onPlaybackStateChanged(Player.STATE_READY);
        // READY is expected to yield "started", and ENDED "completed" then "rewarded", before the
        // close click adds "closed".
        act.playerListener.onPlaybackStateChanged(Player.STATE_ENDED);
        act.findViewById(R.id.ortb_video_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, started, completed, rewarded, closed]", events.toString());

        // Each of these must be among the hits; other hits may also be present. Tracking requests
        // go out asynchronously, so they are polled, and on timeout the message prints every hit
        // received.
        String[] expected = {"e=impression&w=2", "e=impression&w=0", "e=start&w=1", "e=firstQuartile&w=0",
                "e=complete&w=2", "e=complete&w=0", "e=creativeView&w=0"};
        assertTrue(VastService.hits().toString(), await(() -> {
            for (String hit : expected) {
                if (!VastService.hits().contains(hit)) {
                    return false;
                }
            }
            return true;
        }));
        controller.destroy();
        // The activity is destroyed first; clearing the cache must then delete the downloaded
        // media.
        adapter.onFinishClearCache();
        assertFalse(file.exists());
    }

    @Test
    public void skipBeforeTheEndClosesWithoutReward() throws Exception {
        final AlgorixVastVideoAdapter adapter = adapter(fetch(VastService.adUrl(0, "long.wav", 60)));
        adapter.startRequestAd();
        assertTrue(await(() -> events.contains("loaded")));
        adapter.startShowAd();
        VideoAct act = Robolectric.buildActivity(VideoAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The real player may reach its end at any moment here: the test alone drives the listener.
        act.detachListener(act.playerListener);
        // Without an ENDED event the close click below gives "closed" with no "completed" or
        // "rewarded" before it.
        act.playerListener.onPlaybackStateChanged(Player.STATE_READY);
        act.findViewById(R.id.ortb_video_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, started, closed]", events.toString());
    }

    /**
     * The loader may report from another thread, so the one-element array lets the lambda store
     * the result and the test polls until it is set.
     */
    private AdResponse chain(String vast) throws Exception {
        final AdResponse[] result = new AdResponse[1];
        new DrariLorLoader(adResponse -> result[0] = adResponse).parseResponse(vast);
        assertTrue(await(() -> result[0] != null));
        return result[0];
    }

    @Test
    public void wrapperChainStopsAtFiveDocuments() throws Exception {
        // With 4 as the first argument the chain resolves without error, and the second node's
        // document holds an InLine ad.
        AdResponse ok = chain(fetch(VastService.adUrl(4, "clip.wav", 1)));
        assertNull(ok.error);
        assertNotNull(ok.nodes[1].document.ads.get(0).inLine);
        // Raising the first argument to 5 makes the loader stop with WRAPPER_COUNT_LIMIT.
        AdResponse tooDeep = chain(fetch(VastService.adUrl(5, "clip.wav", 1)));
        assertEquals("WRAPPER_COUNT_LIMIT", tooDeep.error.getType());
    }

    @Test
    public void malformedVastFails() throws Exception {
        // A truncated document is a parser error, while a well-formed wrapper whose tag URI cannot
        // be requested is a request error instead.
        assertEquals("VAST_PARSER_ERROR", chain("<VAST version=\"3.0\"><Ad><InLine>").error.getType());
        String badWrapper = "<VAST><Ad><Wrapper><VASTAdTagURI>not a url</VASTAdTagURI></Wrapper></Ad></VAST>";
        assertEquals("WRAPPER_REQUEST_ERROR", chain(badWrapper).error.getType());
    }

    @Test
    public void missingMediaFailsTheLoad() throws Exception {
        // Both an empty media name and a name the server does not have must fail the load.
        for (String media : new String[]{"", "absent.wav"}) {
            final boolean[] failed = {false};
            VideoAdLoader loader = new VideoAdLoader(host, fetch(VastService.adUrl(1, media, 1)), 4, 7);
            loader.load(new AdLoadListener2() {
                public void onAdLoad() { }
                public void onAdFail() { failed[0] = true; }
            });
            assertTrue(media, await(() -> failed[0]));
            assertFalse(loader.downloaded);
        }
        // After both failures no media file named from the last constructor argument (7) may be
        // left behind.
        assertFalse(new File(host.getFilesDir(), "7video.wav").exists());
    }
}
