package ads2;

import static org.junit.Assert.assertTrue;

import com.common.common.helper.AdsManagerHelper;
import com.common.game.GameActHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The ad formats the game asks for through GameActHelper, served by the AdMob and MAX managers from the bundled config. */
@RunWith(RobolectricTestRunner.class)
public class AdsFormatsTest {

    @Before
    public void startGame() {
        AdsStage.start();
    }

    @Test
    public void rewardedVideoRewardsBeforeClose() {
        AdsStage.waitFor(() -> AdsManagerHelper.getInstance().isVideoReady());
        GameActHelper.showVideoStatic(0);
        AdsStage.idle();
        AdsStage.closeAd();
        List<String> events = AdsStage.adEvents();
        int rewarded = events.indexOf("video rewarded: reward");
        int closed = events.indexOf("video closed");
        assertTrue(events.toString(), rewarded >= 0 && closed > rewarded);
        // the next video is requested once this one is closed
        assertTrue(events.toString(), events.lastIndexOf("video loaded") > closed);
    }
}
