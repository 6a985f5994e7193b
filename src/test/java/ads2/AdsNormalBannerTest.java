/*
 * Starts the later-launch app past its cold splash and waits for the banner to load. It asks the
 * game helper to show the banner, waits for a MAX banner view to be visible in the game window,
 * then hides it.
 */
package ads2;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.applovin.mediation.ads.MaxAdView;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The normal banner (MAX, bannerType 0) the game shows and hides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdsLaterLaunchApp.class)
public class AdsNormalBannerTest {

    private static View banner() {
        return AdsStage.find(AdsStage.game().getWindow().getDecorView(), MaxAdView.class);
    }

    @Test
    public void normalBannerShowsAndHides() {
        AdsStage.startPastSplash();
        AdsStage.waitFor(() -> AdsStage.adEvents().contains("banner loaded"));
        GameActHelper.showBanner(1, false);
        AdsStage.waitFor(() -> banner() != null && banner().isShown());
        GameActHelper.hideBanner();
        AdsStage.idle();
        // A hidden banner may stay in the view tree, so either no view or a view not shown passes.
        assertFalse(banner() != null && banner().isShown());
    }
}
