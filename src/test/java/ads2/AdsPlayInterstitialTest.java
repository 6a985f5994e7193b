/*
 * Shows an interstitial for level "1" once one is ready. The helper must report it as showing
 * until its close button is pressed, the game must get onAdClosed[1], and another interstitial
 * must become ready afterwards.
 */
package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.common.helper.AdsManagerHelper;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-game interstitial (MAX, playinters 3) the game asks for with "1". */
@RunWith(RobolectricTestRunner.class)
public class AdsPlayInterstitialTest {

    @Test
    public void gamePlayInterstitialShowsClosesAndReloads() {
        AdsStage.start();
        AdsStage.waitFor(() -> GameActHelper.isInterstitialReadyStatic("level", "1"));
        assertTrue(GameActHelper.showInterstitialResult("level", "", "1"));
        // The idle lets the show run on the main looper before the showing state is read.
        AdsStage.idle();
        assertTrue(AdsManagerHelper.getInstance().interstitialIsShow());
        AdsStage.closeAd();
        assertFalse(AdsManagerHelper.getInstance().interstitialIsShow());
        assertTrue(AdsStage.gameEvents().toString(), AdsStage.gameEvents().contains("onAdClosed[1]"));
        // the next one is requested once this one is closed
        AdsStage.waitFor(() -> GameActHelper.isInterstitialReadyStatic("level", "1"));
    }
}
