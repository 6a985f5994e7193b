package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import activity.ActivityState;
import ads.config.SplashConfig;
import ads.config2.AdType;

/** The cold splash (MAX app open, hotsplash 0) of the welcome stage: the game stage waits for its close. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdsLaterLaunchApp.class)
public class AdsColdSplashTest {

    @Test
    public void coldSplashShowsAtWelcomeAndItsCloseEndsTheSplashTask() {
        AdsStage.start();
        AdsStage.waitFor(() -> AdsStage.adEvents().contains("splash shown"));
        // the zone came from the config of an earlier launch, parsed by its adzType
        SplashConfig cold = AdsFacade.getInstance().getSplashConfig(AdType.ADS_TYPE_SPLASH, 0);
        assertEquals("splash_cold", cold.adzId);
        // the splash is on screen: the welcome timer no longer ends the task
        AdsStage.idleFor(10);
        assertFalse(AdsStage.adEvents().contains("splash closed"));
        AdsStage.closeAd();
        assertTrue(AdsStage.adEvents().contains("splash closed"));
        AdsStage.waitFor(() -> ActivityState.getInstance().stageC != null);
    }
}
