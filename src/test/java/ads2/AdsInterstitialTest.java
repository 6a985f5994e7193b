package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.synovan.adapters.AppInitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.adapter.AdmobInitManager;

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

    /** A later launch in a new process, with the flag the earlier launch stored when it started the ads SDK. */
    public static class AdmobStartedBeforeApp extends AdsLaterLaunchApp {
        @Override
        public void onCreate() {
            AdmobInitManager.instance = null;
            getSharedPreferences("APP_PARAM", MODE_PRIVATE).edit().putBoolean("admobInit", true).commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = AdmobStartedBeforeApp.class)
    public void laterLaunchStartsTheAdsSdkAgain() {
        AdsStage.startPastSplash();
        AdsStage.waitFor(() -> GameActHelper.isInterstitialReadyStatic("home", "0"));

        // later callers get the answer the SDK's init gave (its adapters' status)
        Object[] answer = new Object[1];
        AdmobInitManager.getInstance().initSDK(AdsStage.game(), "", new AppInitManager.InitListener() {
            public void onInitSucceed(Object msg) { answer[0] = msg; }
            public void onInitFail(Object msg) { }
        });
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof InitializationStatus);
    }
}
