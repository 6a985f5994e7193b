/*
 * Uses the later-launch config, whose custom video zone has an empty unit id. It waits for a
 * logged custom video failure, then asks the game to show that video. No dialog may appear, and
 * another failure must be logged afterwards.
 */
package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adv.core.AdsManagerImp;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A video zone whose unit id is empty never fills: the game's show asks for another load and shows nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdsLaterLaunchApp.class)
public class AdsVideoLoadFailureTest {

    private static long failures() {
        // Each failed load logs one line starting with "custom video failed", so this counts load
        // attempts that failed.
        return AdsStage.adEvents().stream().filter(e -> e.startsWith("custom video failed")).count();
    }

    @Test
    public void unfilledVideoIsNotShownAndIsRequestedAgain() {
        AdsStage.startPastSplash();
        AdsStage.waitFor(() -> failures() > 0);
        assertFalse(GameActHelper.isCustomVideoReadyStatic(AdsManagerImp.VIDEO_ID_CUSTOM));
        // The count is taken before the show, so the last wait proves a new load was tried and not
        // just the earlier failure.
        long before = failures();
        GameActHelper.showVideoStatic(AdsManagerImp.VIDEO_ID_CUSTOM);
        AdsStage.idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        AdsStage.waitFor(() -> failures() > before);
    }
}
