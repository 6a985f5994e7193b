package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.common.common.act.v2.BaseAgentAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** The hot splash (AdMob app open, hotsplash 1) shown when the game comes back from the background. */
@RunWith(RobolectricTestRunner.class)
public class AdsHotSplashTest {

    @Test
    public void hotSplashShowsOnReturnAfterTheGapOnly() {
        ActivityController<BaseAgentAct> game = AdsStage.start();
        AdsStage.waitFor(() -> AdsStage.adEvents().contains("hot splash loaded"));

        // a short trip to the background: within the hot splash's gap (spaceTime 3 s), nothing is shown
        Dialog before = ShadowDialog.getLatestDialog();
        game.pause().stop();
        game.restart().resume();
        AdsStage.idle();
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AdsStage.adEvents().contains("hot splash shown"));

        game.pause().stop();
        AdsStage.pass(3100);
        game.restart().resume();
        AdsStage.idle();
        assertTrue(AdsStage.adEvents().toString(), AdsStage.adEvents().contains("hot splash shown"));
        AdsStage.closeAd();
        assertTrue(AdsStage.gameEvents().toString(), AdsStage.gameEvents().contains("onAdClosed[2]"));
    }
}
