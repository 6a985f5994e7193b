package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.adv.core.AdsManagerImp;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The custom video (MAX rewarded, videotype 2) the game plays by its id, and the gap it leaves before an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdsCustomVideoTest {

    @Test
    public void customVideoRewardsAndHoldsBackInterstitials() {
        AdsStage.start();
        AdsStage.waitFor(() -> GameActHelper.isCustomVideoReadyStatic(AdsManagerImp.VIDEO_ID_CUSTOM));
        AdsStage.waitFor(() -> GameActHelper.isInterstitialReadyStatic("level", "1"));
        GameActHelper.showVideoStatic(AdsManagerImp.VIDEO_ID_CUSTOM);
        AdsStage.idle();
        AdsStage.closeAd();
        List<String> game = AdsStage.gameEvents();
        int rewarded = game.indexOf("onRewardState[1]");
        int closed = game.indexOf("onAdClosed[4]");
        assertTrue(game.toString(), rewarded >= 0 && closed > rewarded);

        // a ready interstitial is held back within video_inter_space_time (30 s) of a video's close
        assertTrue(GameActHelper.isInterstitialReadyStatic("level", "1"));
        assertFalse(GameActHelper.showInterstitialResult("level", "", "1"));
    }
}
