/*
 * Packs a target object and a case number into a Runnable that makes one call on target when run.
 * The switch casts target to the type that branch needs and either calls a static method or calls
 * an instance method directly. Cases 0 to 15 each pick one call, and any other value closes a
 * PNAPIContentInfoView layout.
 */
package app.ads.dispatch;

import ads.network.ImageLoader;

import android.content.Context;

import androidx.core.widget.ContentLoadingProgressBar;

import com.applovin.impl.adview.activity.b.b_2;
import com.applovin.impl.adview.activity.b.f_2;
import com.applovin.impl.mediation.debugger.ui.d.d_2;
import com.applovin.impl.sdk.a.g_2;
import com.applovin.impl.sdk.af;
import com.applovin.impl.sdk.e.p_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.j_2;
import com.applovin.impl.sdk.utils.u_2;
import com.appsflyer.internal.AFc1wSDK;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.inmobi.media.cx;
import com.ironsource.mediationsdk.testSuite.c.a_2;
import com.my.tracker.obfuscated.s0_2;
import com.net.ad.activity.NetInterstitialActivity;

import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class ViewHelperRunnable implements Runnable {
    /**
     * Values 0 to 15 select explicit branches, and any other value, negatives included, runs the
     * default branch.
     */
    public final int caseIndex;
    public final Object target;

    public ViewHelperRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        // No case returns a value or catches anything, so an exception from a forwarded call
        // propagates to whatever runs this task.
        switch (caseIndex) {
            case 0:
                ImageLoader.runScheduledTask((ImageLoader) target);
                break;
            case 1:
                ContentLoadingProgressBar.rhiU((ContentLoadingProgressBar) target);
                break;
            case 2:
                b_2.BJK((b_2) target);
                break;
            case 3:
                f_2.Bu((f_2) target);
                break;
            case 4:
                ((d_2) target).notifyDataSetChanged();
                break;
            case 5:
                g_2.dfqoh((g_2) target);
                break;
            case 6:
                // af.nq takes an n_2, so target must be an n_2, not an af.
                af.nq((n_2) target);
                break;
            case 7:
                p_2.nq((p_2) target);
                break;
            case 8:
                // In this case target is a Context.
                j_2.UhGv((Context) target);
                break;
            case 9:
                u_2.ZZ((u_2.a_2) target);
                break;
            case 10:
                AFc1wSDK.qs((AFc1wSDK) target);
                break;
            case 11:
                SphericalGLSurfaceView.nq((SphericalGLSurfaceView) target);
                break;
            case 12:
                cx.nq((cx) target);
                break;
            case 13:
                com.ironsource.mediationsdk.testSuite.e.b_2.nq((a_2) target);
                break;
            case 14:
                s0_2.nq((s0_2) target);
                break;
            case 15:
                ((NetInterstitialActivity) target).a();
                break;
            default:
                ((PNAPIContentInfoView) target).closeLayout();
                break;
        }
    }

}
