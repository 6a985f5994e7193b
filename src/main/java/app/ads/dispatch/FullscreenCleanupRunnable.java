/*
 * Packs a target object and a case number into a Runnable that makes one no-argument call on
 * target when run. The switch casts target to the type each branch needs and hands it to a static
 * method. Cases 0 to 10 are explicit, and every other value runs the FileLoader branch, so a wrong
 * index never fails silently but may cast to the wrong type.
 */
package app.ads.dispatch;

import ads.network.ProgressTask;

import com.applovin.impl.adview.activity.b.e_2;
import com.applovin.impl.adview.activity.b.g_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.a.b_2;
import com.applovin.impl.sdk.n_2;
import com.appsflyer.internal.AFf1dSDK;
import com.net.ad.widget.video.NetVideoPlayer;

import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity;
import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.utils.URLValidator;
import net.pubnative.lite.sdk.vpaid.helpers.FileLoader;

public final class FullscreenCleanupRunnable implements Runnable {
    /**
     * Chooses the branch. Any value other than 0 to 10 runs the default FileLoader call.
     */
    public final int caseIndex;
    /**
     * Its runtime type must match the cast in the branch chosen by caseIndex, or run() throws
     * ClassCastException.
     */
    public final Object target;

    public FullscreenCleanupRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                // The cast type belongs to another class than the method's owner:
                // ProgressTask.updateProgress takes a NetVideoPlayer.
                ProgressTask.updateProgress((NetVideoPlayer) target);
                break;
            case 1:
                e_2.Ak((e_2) target);
                break;
            case 2:
                g_2.BJK((g_2) target);
                break;
            case 3:
                MaxFullscreenAdImpl.zL((MaxFullscreenAdImpl) target);
                break;
            case 4:
                com.applovin.impl.mediation.g_2.GK((com.applovin.impl.mediation.g_2) target);
                break;
            case 5:
                b_2.ZZ((b_2) target);
                break;
            case 6:
                n_2.zL((n_2) target);
                break;
            case 7:
                AFf1dSDK.UhGv((AFf1dSDK) target);
                break;
            case 8:
                VastInterstitialActivity.nq((VastInterstitialActivity) target);
                break;
            case 9:
                MRAIDView.UhGv((MRAIDView) target);
                break;
            case 10:
                // Here target is a URLValidatorListener interface value, not a URLValidator.
                URLValidator.ZZ((URLValidator.URLValidatorListener) target);
                break;
            default:
                FileLoader.UhGv((FileLoader) target);
                break;
        }
    }

}
