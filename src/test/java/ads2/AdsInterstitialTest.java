package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The normal interstitial (AdMob, playinters 0): shown, closed, then held back by its gap and its daily cap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdsLaterLaunchApp.class)
public class AdsInterstitialTest {

    private static boolean show() {
        AdsStage.waitFor(() -> GameActHelper.isInterstitialReadyStatic("home", "0"));
        return GameActHelper.showInterstitialResult("home", "", "0");
    }

    @Test
    public void interstitialKeepsItsGapAndDailyCap() {
        AdsStage.startPastSplash();
        assertTrue(show());
        AdsStage.closeAd();
        assertTrue(AdsStage.gameEvents().toString(), AdsStage.gameEvents().contains("onAdClosed[1]"));

        // spaceTime 3: a ready interstitial waits three seconds after the last close
        assertFalse(show());
        AdsStage.pass(3100);
        assertTrue(show());
        AdsStage.closeAd();

        // timesLimit "0,0,2,0": two shows a day at most
        AdsStage.pass(3100);
        assertFalse(GameActHelper.showInterstitialResult("home", "", "0"));
    }
}
