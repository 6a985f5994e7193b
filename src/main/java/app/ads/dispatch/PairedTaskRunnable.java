/*
 * Packs a target, an argument and a case number into a Runnable that calls one two-parameter
 * static method when run. caseIndex picks the call, and both stored objects are cast to the types
 * that branch needs. Cases 0 to 4 are explicit, and any other value runs the q0 branch.
 */
package app.ads.dispatch;

import ads.network.AdvertisingIdFetcher;

import android.content.Context;

import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.d.f_2;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.x4_2;
import com.my.tracker.obfuscated.q0;

import java.util.List;

public final class PairedTaskRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;
    /**
     * Cast per branch, for example to a Context in case 0 and to an Exception in case 1, so it
     * must match the chosen case.
     */
    public final Object argument;

    public PairedTaskRunnable(Object target, Object argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                // Passes the Context that the runnable was created with, so it must still be
                // usable when the task runs.
                AdvertisingIdFetcher.fetchViaSdk((AdvertisingIdFetcher) target, (Context) argument);
                break;
            case 1:
                g_2.a_2.rhiU((g_2.a_2) target, (Exception) argument);
                break;
            case 2:
                n_2.a_2.zL((n_2.a_2) target, (e_2) argument);
                break;
            case 3:
                f_2.nq((f_2) target, (MaxErrorImpl) argument);
                break;
            case 4:
                x4_2.c((RewardedCallback) target, (Rewarded) argument);
                break;
            default:
                // The List is raw, so its contents are not checked by this cast.
                q0.UhGv((q0) target, (List) argument);
                break;
        }
    }

}
