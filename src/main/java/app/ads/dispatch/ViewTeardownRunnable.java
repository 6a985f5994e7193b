/*
 * Packs a target object and a case number into a Runnable that forwards target to one call when
 * run. caseIndex chooses the branch, and each branch casts target to the type its call needs.
 * Cases 0 to 14 are explicit, and any other value runs the NetInterstitialActivity branch.
 */
package app.ads.dispatch;

import ads.network.ImageLoader;

import androidx.core.widget.ContentLoadingProgressBar;

import com.applovin.exoplayer2.ui.f_2;
import com.applovin.impl.adview.b_2;
import com.applovin.impl.mediation.nativeAds.a.c;
import com.applovin.impl.sdk.a.g_2;
import com.applovin.impl.sdk.af;
import com.applovin.impl.sdk.e.p_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.u_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.chartboost.heliumsdk.controllers.banners.AdRefresher;
import com.ironsource.mediationsdk.testSuite.e.b_2$b;
import com.my.target.aa;
import com.my.target.h2_2;
import com.net.ad.activity.NetInterstitialActivity;

public final class ViewTeardownRunnable implements Runnable {
    /**
     * Any value outside 0 to 14 runs the default NetInterstitialActivity call.
     */
    public final int caseIndex;
    public final Object target;

    public ViewTeardownRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case casts target, so a caseIndex that does not match the object passed in fails
        // with ClassCastException.
        switch (caseIndex) {
            case 0:
                // Calls ImageLoader.runPostedTask, where ViewHelperRunnable case 0 calls
                // runScheduledTask on the same type.
                ImageLoader.runPostedTask((ImageLoader) target);
                break;
            case 1:
                ContentLoadingProgressBar.UhGv((ContentLoadingProgressBar) target);
                break;
            case 2:
                f_2.UhGv((f_2) target);
                break;
            case 3:
                com.applovin.impl.adview.activity.b.f_2.Ak((com.applovin.impl.adview.activity.b.f_2) target);
                break;
            case 4:
                b_2.zL((b_2) target);
                break;
            case 5:
                c.UhGv((c) target);
                break;
            case 6:
                g_2.gOgtZ((g_2) target);
                break;
            case 7:
                // af.UhGv takes an n_2, so target must be an n_2 here.
                af.UhGv((n_2) target);
                break;
            case 8:
                p_2.UhGv((p_2) target);
                break;
            case 9:
                u_2.Mq((u_2.a_2) target);
                break;
            case 10:
                MaxAdPlacer.nq((MaxAdPlacer) target);
                break;
            case 11:
                AdRefresher.UhGv((AdRefresher) target);
                break;
            case 12:
                // The nested type is written with a literal dollar sign in its name.
                b_2$b.UhGv((b_2$b) target);
                break;
            case 13:
                ((aa) target).b();
                break;
            case 14:
                h2_2.UhGv((h2_2) target);
                break;
            default:
                // Reached by every caseIndex other than 0 to 14.
                NetInterstitialActivity.UhGv((NetInterstitialActivity) target);
                break;
        }
    }

}
