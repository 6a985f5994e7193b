/*
 * Wraps one deferred action in a Runnable so it can be posted and run later; kind selects the
 * action applied to target. Each kind must come with a target of the matching type, because run
 * casts without checking and a mismatch throws ClassCastException.
 */
package adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;

import com.applovin.impl.sdk.a.g_2;
import com.chartboost.sdk.impl.c6_2;
import com.ironsource.mediationsdk.testSuite.a_2;
import com.my.target.common.MyTargetManager;
import com.my.target.q7;

import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.views.HyBidAdView;

public final class AdSdkTask implements Runnable {
    /**
     * Values 0 through 8 pick a specific action; any other value falls to the HyBidAdView default.
     */
    public final int kind;
    public final Object target;

    public AdSdkTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                g_2.gSCO((g_2) target);
                break;
            case 1:
                ((SharedPreferences.Editor) target).commit();
                break;
            case 2:
                c6_2.a((c6_2) target);
                break;
            case 3:
                ((HandlerThread) target).quit();
                break;
            case 4:
                a_2.UhGv((a_2) target);
                break;
            case 5:
                MyTargetManager.UhGv((Context) target);
                break;
            case 6:
                q7.UhGv((q7) target);
                break;
            case 7:
                com.my.tracker.obfuscated.a_2.nq((com.my.tracker.obfuscated.a_2) target);
                break;
            case 8:
                MRAIDView.BJK((MRAIDView) target);
                break;
            // Negative kinds and kinds of 9 or more also land here.
            default:
                HyBidAdView.UhGv((HyBidAdView) target);
                break;
        }
    }
}
