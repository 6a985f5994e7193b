/*
 * Waits until the insert video is ready, plays it by its video id and closes it. The game must get
 * onRewardState[1] before onAdClosed[4], and the ads log must record the close.
 */
package ads2;

import static org.junit.Assert.assertTrue;

import com.adv.core.AdsManagerImp;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The insert video (AdMob rewarded interstitial, videotype 1) the game plays by its id. */
@RunWith(RobolectricTestRunner.class)
public class AdsInsertVideoTest {

    @Test
    public void insertVideoRewardsTheGameBeforeItCloses() {
        AdsStage.start();
        AdsStage.waitFor(() -> GameActHelper.isCustomVideoReadyStatic(AdsManagerImp.VIDEO_ID_INSERT));
        GameActHelper.showVideoStatic(AdsManagerImp.VIDEO_ID_INSERT);
        AdsStage.idle();
        AdsStage.closeAd();
        List<String> game = AdsStage.gameEvents();
        int rewarded = game.indexOf("onRewardState[1]");
        int closed = game.indexOf("onAdClosed[4]");
        // indexOf gives -1 for a missing event, so the test fails if there is no reward or if the
        // close does not come after it.
        assertTrue(game.toString(), rewarded >= 0 && closed > rewarded);
        assertTrue(AdsStage.adEvents().toString(), AdsStage.adEvents().contains("insert video closed"));
    }
}
