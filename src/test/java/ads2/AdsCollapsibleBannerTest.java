package ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.common.game.GameActHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The collapsible banner (AdMob, bannerType 1) the game shows and hides at gravity 100 and above. */
@RunWith(RobolectricTestRunner.class)
public class AdsCollapsibleBannerTest {

    private static View banner() {
        return AdsStage.find(AdsStage.game().getWindow().getDecorView(), AdView.class);
    }

    @Test
    public void collapsibleBannerShowsOverTheGameAndHides() {
        AdsStage.start();
        AdsStage.waitFor(() -> AdsFacade.getInstance().collapsibleBannerManager != null);
        AdsStage.waitFor(() -> AdsStage.adEvents().contains("banner loaded"));
        AdsStage.idle();
        // a loaded banner that is not on screen has made no impression
        assertFalse(AdsStage.adEvents().toString(), AdsStage.adEvents().contains("banner shown"));
        GameActHelper.showBanner(101, false);
        AdsStage.waitFor(() -> banner() != null && banner().isShown());
        int height = GameActHelper.getBannerHeightStatic();
        assertTrue(height > 0);
        // the game was told the banner is up, with its height
        AdsStage.waitFor(() -> AdsStage.gameEvents().stream()
                .anyMatch(e -> e.startsWith("onBannerEvent[") && !e.equals("onBannerEvent[0]")));

        // a hidden collapsible banner is destroyed and taken off the screen
        GameActHelper.hideBanner();
        AdsStage.idle();
        assertNull(banner());
    }
}
