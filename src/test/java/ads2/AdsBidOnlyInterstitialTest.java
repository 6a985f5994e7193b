/*
 * Checks that the normal interstitial can fill from a bid alone. The local server is given one bid
 * whose ad is a VAST wrapper, and the bundled version 2 config is changed so zone inters_0 has one
 * bidder and an empty waterfall. That config is published before the app starts. Once the app runs
 * config 2, the game's show for "home"/"0" must start VideoAct, and clicking its close button must
 * send onAdClosed[1] to the game.
 */
package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.adv.ortb.video.VideoAct;
import com.common.game.GameActHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.config2.AdsConfigSyncTest;
import localserver.BidService;
import localserver.LocalServer;
import localserver.VastService;
import tic.tac.toe.xoxo.xo.two.player.R;

/** A server config gives the normal interstitial only an AlgoriX bidder and no waterfall network. */
@RunWith(RobolectricTestRunner.class)
public class AdsBidOnlyInterstitialTest {

    @Test
    public void winningBidOfAZoneWithoutWaterfallIsShownAndClosed() throws Exception {
        LocalServer.start();
        // The markup is a VAST 3.0 wrapper whose tag URI is an ad URL from the local VAST service,
        // so playing the ad needs a second fetch from the same server.
        BidService.putDemand("39", "", 4100, "<VAST version=\"3.0\"><Ad><Wrapper><VASTAdTagURI><![CDATA["
                + VastService.adUrl(0, "clip.wav", 1) + "]]></VASTAdTagURI></Wrapper></Ad></VAST>");
        JsonObject cfg = AdsConfigSyncTest.bundledConfigVersion2();
        for (JsonElement zone : cfg.getAsJsonArray("adzs")) {
            JsonObject z = zone.getAsJsonObject();
            if ("inters_0".equals(z.get("adzId").getAsString())) {
                JsonObject bidder = new JsonObject();
                bidder.addProperty("platformId", 225);
                bidder.addProperty("adIdVals", "app1,pl1");
                JsonArray bidders = new JsonArray();
                bidders.add(bidder);
                // The zone's bidder list is replaced, and the empty distribution list leaves the
                // bid as its only source.
                z.add("bidPlatVirIds", bidders);
                z.add("adPlatDistribConfigs", new JsonArray());
            }
        }
        // Publishing happens before the start, so the config sync at launch finds this version.
        AdsConfigSyncTest.publish(cfg.toString());

        // the launch starts the bundled house waterfall; the config sync then leaves the zone the bidder alone
        AdsStage.start();
        // Waiting on cfgVer "2" as well as on readiness stops an interstitial loaded by the
        // bundled waterfall from passing this check.
        AdsStage.waitFor(() -> "2".equals(AdsFacade.getInstance().cfgVer) && GameActHelper.isInterstitialReadyStatic("home", "0"));
        assertTrue(GameActHelper.showInterstitialResult("home", "", "0"));
        AdsStage.idle();
        // The ad plays in its own activity, so it is read from the started-activity queue instead
        // of as a dialog.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoAct.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities by itself, so the activity is built from
        // the recorded intent.
        VideoAct video = Robolectric.buildActivity(VideoAct.class, intent).setup().get();
        video.findViewById(R.id.ortb_video_close).performClick();
        AdsStage.idle();
        assertTrue(AdsStage.gameEvents().toString(), AdsStage.gameEvents().contains("onAdClosed[1]"));
    }
}
