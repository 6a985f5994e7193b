/*
 * Stores a target and two arguments as plain Object fields and defers one static call until run.
 * When run is invoked, the kind chosen at construction picks the branch, and the fields are cast
 * to that branch's types. Kinds 0 to 6 each have their own branch, and any other value falls to
 * the last one. A field that doesn't match its cast raises ClassCastException only inside run.
 * Construction never fails on that, and each later run repeats the same call.
 */
package app.ads.dispatch;

import ads.network.NetworkSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.privacy.a.c;
import com.applovin.impl.sdk.a.b_2;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.appsflyer.internal.AFa1bSDK;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource;
import com.google.common.collect.ImmutableMap;
import com.my.tracker.obfuscated.m0;
import com.my.tracker.obfuscated.m_2;

import java.util.List;

// Runs one of several deferred calls, chosen by kind, on the stored target and arguments.
public final class DispatchRunnable implements Runnable {

    /**
     * Only 0 to 6 select a specific call, and negatives and every larger value reach the default
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public DispatchRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Fixes kind to 3 and stores the Runnable in arg1 and the String in arg2, the slots that case
     * 3 reads back.
     */
    public DispatchRunnable(b_2 target, String arg2, Runnable arg1) {
        this.kind = 3;
        this.target = target;
        this.arg2 = arg2;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NetworkSdk.initFromMain((NetworkSdk) this.target, (Context) this.arg1, (String) this.arg2);
                return;
            case 1:
                g_2.gSCO((g_2) this.target, (MaxAdapterResponseParameters) this.arg1, (Activity) this.arg2);
                return;
            case 2:
                c.rhiU((c) this.target, (Activity) this.arg1, (c.a_2) this.arg2);
                return;
            case 3:
                // arg2 is passed before arg1 here because the three-argument constructor put the
                // String in arg2.
                b_2.UhGv((b_2) this.target, (String) this.arg2, (Runnable) this.arg1);
                return;
            case 4:
                AFa1bSDK.Mq((AFa1bSDK) this.target, (Context) this.arg1, (Intent) this.arg2);
                return;
            case 5:
                ServerSideAdInsertionMediaSource.UhGv((ServerSideAdInsertionMediaSource) this.target, (ImmutableMap) this.arg1, (Timeline) this.arg2);
                return;
            case 6:
                m_2.fuXIt((m_2) this.target, (m_2.b_2) this.arg1, (List) this.arg2);
                return;
            // Any kind outside 0 to 6 ends here, so a mistyped kind still makes this call and then
            // fails in its casts.
            default:
                m0.UhGv((m0) this.target, (BillingResult) this.arg1, (List) this.arg2);
        }
    }
}
